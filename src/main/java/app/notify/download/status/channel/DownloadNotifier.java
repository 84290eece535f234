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

    public static DownloadNotifier TYPE_SWITCH;
    public NotificationManager SCHEME_PREFIX;
    public NotificationCompat.Builder TAG_NAME;
    public Notification TYPE_DEFAULT;
    public Context TYPE_CHANNEL;
    public HashMap<String, String> objectType;
    public HashMap<String, File> enumType;
    public HashMap<String, NotificationCompat.Builder> builders; // 每个任务自己的构建器与自定义布局
    public HashMap<String, RemoteViews> layouts;

    public RemoteViews TYPE_LIST;
    public int charType = R.drawable.g8o; // 通知图标

    public DownloadNotifier(Context context) {
        SCHEME_PREFIX = (NotificationManager) context.getSystemService(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 215));
        this.TYPE_CHANNEL = context;
        this.objectType = new HashMap<>();
        this.enumType = new HashMap<>();
        this.builders = new HashMap<>();
        this.layouts = new HashMap<>();
    }
    public static DownloadNotifier getInstance(Context context) {
        if (null == TYPE_SWITCH) {
            TYPE_SWITCH = new DownloadNotifier(context);
        }
        return TYPE_SWITCH;
    }

    public void show(String title, String msg, String path,int nid,int notifyStyle) {
        if (TextUtils.isEmpty(path)) return; // 路径为空时不显示通知。


        int notifyId = hashId(path); // 通过文件路径计算通知 ID，保证同一任务复用同一个通知。

        if (notifyStyle==2){
            NotificationCompat.Builder mBuilder = buildRemoteNotification(TYPE_CHANNEL, notifyId, title, msg, path, charType,nid);
            this.TAG_NAME = mBuilder; // 记录可复用的构建器，方便后续更新进度。
        }else if(notifyStyle !=3){
            // 样式 3 沿用上一次的构建器
            NotificationCompat.Builder mBuilder = buildNotification(TYPE_CHANNEL, notifyId, title, msg, path, charType,nid);
            this.TAG_NAME = mBuilder; // 记录可复用的构建器，方便后续更新进度。
            this.TYPE_LIST = null;
        }
        this.TYPE_DEFAULT = TAG_NAME.build();
        cancelNotification(notifyId);
        objectType.put(path, String.valueOf(notifyId));
        builders.put(path, TAG_NAME);
        layouts.put(path, TYPE_LIST);
        this.SCHEME_PREFIX.notify(notifyId, TYPE_DEFAULT);
    }

    public File getFile(String objId) {
        return enumType.get(objId);
    }

    /* 根据 id 取消通知 */
    public void cancelNotification(int notifyId) {
        if (SCHEME_PREFIX != null) {
            SCHEME_PREFIX.cancel(notifyId);
            objectType.values().remove(String.valueOf(notifyId));
        }
    }

    public void cancelByKey(String objId) {
        if (SCHEME_PREFIX != null) {
           String id = objectType.get(objId);
            if (!TextUtils.isEmpty(id)) {
                SCHEME_PREFIX.cancel(Integer.parseInt(id));
                objectType.remove(objId);
            }
            enumType.remove(objId);
            builders.remove(objId);
            layouts.remove(objId);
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
    public void updateDone(File file,String objId) {
        NotificationCompat.Builder builder = builders.containsKey(objId) ? builders.get(objId) : TAG_NAME;
        RemoteViews views = builders.containsKey(objId) ? layouts.get(objId) : TYPE_LIST;
        if (SCHEME_PREFIX != null && builder != null) {
            if(views !=null){
                views.setViewVisibility(R.id.x4k, View.GONE);
                views.setTextViewText(R.id.zd3,StringDecoder.decode(new byte[]{}, 244));
                views.setViewVisibility(R.id.qoo, View.VISIBLE);
                views.setProgressBar(R.id.x4k, 100, 100, false);

            }else {
                builder.setContentText(StringDecoder.decode(new byte[]{}, 245));
                builder.setProgress(100,100,false);
            }
            String notifyId = app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 219);
            if(objectType!=null && !TextUtils.isEmpty(objId)){
                if(objectType.containsKey(objId)){
                    notifyId = objectType.get(objId);
                }
            }
            if(!TextUtils.isEmpty(notifyId)) {
                this.SCHEME_PREFIX.notify(Integer.parseInt(notifyId), builder.build());
            }
            enumType.put(objId,file);
        }
    }

    /* 更新对应任务的状态信息 */
    public void updateProgress(int progress,String objId) {
        NotificationCompat.Builder builder = builders.containsKey(objId) ? builders.get(objId) : TAG_NAME;
        RemoteViews views = builders.containsKey(objId) ? layouts.get(objId) : TYPE_LIST;
        if (SCHEME_PREFIX == null || builder == null){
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
        String id = objectType.get(objId);
        if(!TextUtils.isEmpty(id)){
            this.SCHEME_PREFIX.notify(Integer.parseInt(id), builder.build());
        }

    }

    public final int hashId(String url) {
        return (int) (hashBytes(url.getBytes()) & 0xffffffffL);
    }


    public final NotificationCompat.Builder buildNotification(Context mContext, int notifyId, String title, String msg, String path, int charType,int nid) {
        Intent intent = new Intent(mContext,FileActionReceiver.class);
        intent.setAction(StringDecoder.decode(new byte[]{}, 201));
        intent.putExtra(StringDecoder.decode(new byte[]{}, 25),nid);
        intent.putExtra(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 216), notifyId);
        intent.putExtra(app.common.util.text.decoder.TextDecoder.decode(new byte[]{}, 63), path);
        PendingIntent pi = PendingIntent.getBroadcast(mContext, notifyId, intent, PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            android.app.NotificationChannel channel = new android.app.NotificationChannel(String.valueOf(notifyId), title, android.app.NotificationManager.IMPORTANCE_MIN);
            channel.setDescription(msg);
            channel.enableVibration(false);
            channel.setSound(null,null);
            channel.setVibrationPattern(null);
            SCHEME_PREFIX.createNotificationChannel(channel);
        }
        return new NotificationCompat.Builder(mContext, String.valueOf(notifyId))
                    .setContentTitle(title)
                    .setContentText(msg)
                    .setSmallIcon(charType)
                    .setWhen(System.currentTimeMillis())
                    .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), charType))
                    .setContentIntent(pi)
                    .setPriority(Notification.PRIORITY_LOW)
                    .setDefaults(8)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setOngoing(true)
                    .setOnlyAlertOnce(true)
                    .setAutoCancel(true);
    }

    public final NotificationCompat.Builder buildRemoteNotification(Context mContext, int notifyId, String title, String msg, String path, int charType,int nid) {
        // 使用自定义布局的通知。
        TYPE_LIST = new RemoteViews(mContext.getPackageName(), R.layout.soj);
        TYPE_LIST.setImageViewResource(R.id.mwy, charType);
        TYPE_LIST.setTextViewText(R.id.zd3, title);
        TYPE_LIST.setTextViewText(R.id.qoo, msg);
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
            SCHEME_PREFIX.createNotificationChannel(channel);
        }
        NotificationCompat.Builder builder;
        builder =
                new NotificationCompat.Builder(mContext,String.valueOf(notifyId))
                        .setContentTitle(title)
                        .setContentText(msg)
                        .setSmallIcon(charType)
                        .setWhen(System.currentTimeMillis())
                        .setChannelId(String.valueOf(notifyId))
                        .setLargeIcon(BitmapFactory.decodeResource(mContext.getResources(), charType))
                        .setContentIntent(pi)
                        .setPriority(Notification.PRIORITY_LOW)
                        .setCustomContentView(TYPE_LIST)
                        .setContent(TYPE_LIST)
                        .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        .setOngoing(true)
                        .setAutoCancel(true);
        return builder;
    }

}
