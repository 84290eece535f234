/*
 * Shows and updates one progress notification per download path, using an id hashed from the path.
 * show builds either a standard builder or a custom-layout one, stores the builder, its layout and
 * its id in maps keyed by path, and posts the notification. updateProgress and updateDone look
 * those entries up by the same key and fall back to the last built builder and layout when the key
 * is unknown. updateDone also records the finished File so that getFile can return it, and
 * cancelByKey drops all four entries. All of this state lives in one shared instance and its plain
 * HashMaps.
 */
package app.notify.download.status.channel;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.widget.RemoteViews;

import androidx.core.app.NotificationCompat;

import com.mdysr.mi.R;
import com.nuobol.FileActionReceiver;

import java.io.File;
import java.util.HashMap;

import app.common.util.text.decoder.StringDecoder;

// 通知工具类：创建带进度的通知，支持默认通知和自定义布局通知两种样式。
// 同时缓存任务完成后的文件，便于之后按 key 取回。
public class DownloadNotifier {

    /**
     * Created lazily by getInstance, although the public constructor can also make separate
     * instances.
     */
    public static DownloadNotifier instance;
    public NotificationManager manager;
    /**
     * Shared fallback for updates to unknown keys and the builder that style 3 reuses.
     */
    public NotificationCompat.Builder lastBuilder;
    public Notification notification;
    public Context context;
    /**
     * Maps a path to its notification id stored as a decimal string.
     */
    public HashMap<String, String> notifyIds;
    /**
     * Filled only by updateDone and cleared only by cancelByKey.
     */
    public HashMap<String, File> files;
    public HashMap<String, NotificationCompat.Builder> builders; // 每个任务自己的构建器与自定义布局
    /**
     * Holds null for paths shown in the standard style, which sends their updates down the
     * text-and-progress branch.
     */
    public HashMap<String, RemoteViews> layouts;

    /**
     * Set by buildRemoteNotification, cleared by the standard style, and left as it was by style
     * 3.
     */
    public RemoteViews lastLayout;
    public int icon = R.drawable.g8o; // 通知图标

    public DownloadNotifier(Context context) {
        // The context is stored as passed, not as its application context.
        manager = (NotificationManager) context.getSystemService(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 215));
        this.context = context;
        this.notifyIds = new HashMap<>();
        this.files = new HashMap<>();
        this.builders = new HashMap<>();
        this.layouts = new HashMap<>();
    }
    /**
     * Not synchronized; the first context passed wins and later ones are ignored.
     */
    public static DownloadNotifier getInstance(Context context) {
        if (null == instance) {
            instance = new DownloadNotifier(context);
        }
        return instance;
    }

    /**
     * Style 2 builds a custom layout, style 3 reposts the previous builder, and any other value
     * builds a standard one; nid is only forwarded into the tap intent.
     */
    public void show(String title, String msg, String path,int nid,int notifyStyle) {
        if (TextUtils.isEmpty(path)) return; // 路径为空时不显示通知。


        int notifyId = hashId(path); // 通过文件路径计算通知 ID，保证同一任务复用同一个通知。

        // Style 3 needs an earlier show call, because it builds from lastBuilder.
        if (notifyStyle==2){
            NotificationCompat.Builder mBuilder = buildRemoteNotification(context, notifyId, title, msg, path, icon,nid);
            this.lastBuilder = mBuilder; // 记录可复用的构建器，方便后续更新进度。
        }else if(notifyStyle !=3){
            // 样式 3 沿用上一次的构建器
            NotificationCompat.Builder mBuilder = buildNotification(context, notifyId, title, msg, path, icon,nid);
            this.lastBuilder = mBuilder; // 记录可复用的构建器，方便后续更新进度。
            // Clearing the layout makes the layouts.put below store null, so later updates for
            // this path change the builder's text and progress instead.
            this.lastLayout = null;
        }
        this.notification = lastBuilder.build();
        // Cancelling first removes any notification already showing under this id, along with its
        // map value.
        cancelNotification(notifyId);
        // The id is stored after the cancel, because cancelNotification removes map values equal
        // to this id.
        notifyIds.put(path, String.valueOf(notifyId));
        builders.put(path, lastBuilder);
        layouts.put(path, lastLayout);
        this.manager.notify(notifyId, notification);
    }

    public File getFile(String key) {
        return files.get(key);
    }

    /* 根据 id 取消通知 */
    public void cancelNotification(int notifyId) {
        if (manager != null) {
            manager.cancel(notifyId);
            notifyIds.values().remove(String.valueOf(notifyId));
        }
    }

    /**
     * When manager is null nothing is removed at all; otherwise the notification is cancelled if
     * an id is stored, and all four maps drop the key.
     */
    public void cancelByKey(String key) {
        if (manager != null) {
           String id = notifyIds.get(key);
            if (!TextUtils.isEmpty(id)) {
                manager.cancel(Integer.parseInt(id));
                notifyIds.remove(key);
            }
            files.remove(key);
            builders.remove(key);
            layouts.remove(key);
        }
    }
    // ELF 风格的字节哈希
    public long hashBytes(byte[] b) {
        long h = 0;
        for (int i = 0; i < b.length; i++) {
            h = (h << 4) + (b[i] & 0xFF);
            long g = h & ~0xfffffffL;
            if (g != 0) {
                h = (h ^ (g >> 24));
                h ^= g;
            }
        }
        return h;
    }


    /* 更新对应任务的状态信息 */
    public void updateDone(File file,String key) {
        // The fallback test is builders.containsKey for both lookups, so a stored path with a null
        // layout uses the text branch.
        NotificationCompat.Builder builder = builders.containsKey(key) ? builders.get(key) : lastBuilder;
        RemoteViews views = builders.containsKey(key) ? layouts.get(key) : lastLayout;
        if (manager != null && builder != null) {
            if(views !=null){
                views.setViewVisibility(R.id.x4k, View.GONE);
                // Custom layout: hides the progress bar, sets the completion text, shows the
                // message view and fills the bar.
                views.setTextViewText(R.id.zd3,StringDecoder.decode(new byte[]{}, 244));
                views.setViewVisibility(R.id.qoo, View.VISIBLE);
                views.setProgressBar(R.id.x4k, 100, 100, false);

            }else {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 245));
                builder.setProgress(100,100,false);
            }
            // A key with no stored id falls back to this fixed decoded string, which must parse as
            // an int for the notify call.
            String notifyId = app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 219);
            if(notifyIds!=null && !TextUtils.isEmpty(key)){
                if(notifyIds.containsKey(key)){
                    notifyId = notifyIds.get(key);
                }
            }
            if(!TextUtils.isEmpty(notifyId)) {
                this.manager.notify(Integer.parseInt(notifyId), builder.build());
            }
            // The file is recorded even when no notification is posted, but only when manager and
            // a builder exist.
            files.put(key,file);
        }
    }

    /* 更新对应任务的状态信息 */
    public void updateProgress(int progress,String key) {
        NotificationCompat.Builder builder = builders.containsKey(key) ? builders.get(key) : lastBuilder;
        RemoteViews views = builders.containsKey(key) ? layouts.get(key) : lastLayout;
        if (manager == null || builder == null){
            return;
        }
        if(views !=null){
            views.setViewVisibility(R.id.x4k, View.VISIBLE);
            views.setViewVisibility(R.id.qoo, View.GONE);
            views.setProgressBar(R.id.x4k, 100, progress, false);

        }else {
            builder.setContentText(progress+ StringDecoder.decode(new byte[]{}, 164));
            builder.setProgress(100,progress,false);
            if (progress >=100){
                builder.setContentText(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 239));
            }
        }
        // Unlike updateDone, there is no fallback id here: a key with no stored id posts nothing,
        // even when lastBuilder exists.
        String id = notifyIds.get(key);
        if(!TextUtils.isEmpty(id)){
            this.manager.notify(Integer.parseInt(id), builder.build());
        }

    }

    public final int hashId(String url) {
        // The hash is already below 2^28, so the mask and cast always give a non-negative int; the
        // same path always maps to the same id, though different paths can collide.
        return (int) (hashBytes(url.getBytes()) & 0xffffffffL);
    }


    /**
     * Builds a standard progress builder whose tap sends a broadcast to FileActionReceiver
     * carrying nid, the notification id and the path.
     */
    public final NotificationCompat.Builder buildNotification(Context mContext, int notifyId, String title, String msg, String path, int icon,int nid) {
        Intent intent = new Intent(mContext,FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 201));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 25),nid);
        intent.putExtra(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 216), notifyId);
        intent.putExtra(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 63), path);
        // Using notifyId as the request code keeps each notification's PendingIntent separate, and
        // FLAG_UPDATE_CURRENT replaces the extras when the same id is reused.
        PendingIntent pi = PendingIntent.getBroadcast(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On Android O and later each notification id gets its own silent, minimum-importance
            // channel, whose id is the same string the builder uses.
            android.app.NotificationChannel channel = new android.app.NotificationChannel(String.valueOf(notifyId), title, android.app.NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(msg);
            channel.enableVibration(false);
            channel.setSound(null,null);
            channel.setVibrationPattern(null);
            manager.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(mContext, String.valueOf(notifyId))
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(icon)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                    .setContentIntent(pi)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setDefaults(8)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);
    }

    /**
     * Has the side effect of replacing lastLayout, which show then stores for this path; later
     * updates change that same RemoteViews object before reposting the notification.
     */
    public final NotificationCompat.Builder buildRemoteNotification(Context mContext, int notifyId, String title, String msg, String path, int icon,int nid) {
        // 使用自定义布局的通知。
        lastLayout = new RemoteViews(mContext.getPackageName(), R.layout.soj);
        lastLayout.setImageViewResource(R.id.mwy, icon);
        lastLayout.setTextViewText(R.id.zd3, title);
        lastLayout.setTextViewText(R.id.qoo, msg);
        Intent intent = new Intent(mContext,FileActionReceiver.class);
        intent.setAction(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 249));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 251),nid);
        intent.putExtra(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 181), notifyId);
        intent.putExtra(StringDecoder.decode(new byte[]{}, 37), path);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(String.valueOf(notifyId), title, android.app.NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(msg);
            channel.enableVibration(false);
            channel.setSound(null,null);
            channel.setVibrationPattern(null);
            manager.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder;
        builder =
                new NotificationCompat.Builder(mContext,String.valueOf(notifyId))
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setSmallIcon(icon)
                        .setWhen(System.currentTimeMillis())
                        .setChannelId(String.valueOf(notifyId))
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), icon))
                        .setContentIntent(pi)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setCustomContentView(lastLayout)
                        .setContent(lastLayout)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .setAutoCancel(true);
        return builder;
    }

}
