package host.tools.process.system;

import android.app.Activity;
import android.app.ActivityManager;
import android.os.Build;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.List;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NodeList;

import app.core.common.text.decode.StringDecoder1;
import app.core.common.text.decode.StringDecoder2;
import app.sdk.runtime.config.model.ConfigData;
import app.sdk.runtime.config.store.AppConfig;
import app.sdk.runtime.log.output.Logger;

/**
 * 一些简单的工具函数封装
 */
public class AppUtils {
    /**
     * 主动结束 App 的函数
     */
    public static void killApp(Activity activity) {

        ActivityManager am = (ActivityManager) activity.getSystemService(StringDecoder1.decode(new byte[]{}, 0xFF));

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {

            List<ActivityManager.AppTask> taskList = am.getAppTasks();

            if (taskList != null) {

                for (ActivityManager.AppTask appTask : taskList) {

                    Logger.logDebug(StringDecoder1.decode(new byte[]{}, 0xce), StringDecoder2.decode(new byte[]{}, 0x7b) + appTask.getTaskInfo());

                    appTask.finishAndRemoveTask();

                }

            }

        }

        List<ActivityManager.RunningAppProcessInfo> infoList = am.getRunningAppProcesses();

        for (ActivityManager.RunningAppProcessInfo info : infoList) {

            Logger.logInfo(StringDecoder1.decode(new byte[]{}, 0x40), StringDecoder2.decode(new byte[]{}, 0xa8) + info.processName);

            if (info.pid != android.os.Process.myPid()) {

                Logger.logInfo(StringDecoder1.decode(new byte[]{}, 0xbb), StringDecoder2.decode(new byte[]{}, 0x8a) + info.processName);

                android.os.Process.killProcess(info.pid);

            }

        }

        if (activity != null) {

            if (!activity.isFinishing()) {

                activity.finish();

            }

        }


        android.os.Process.killProcess(android.os.Process.myPid());

        System.exit(0);

    }

    /**
     * 检查配置项的值是否不为 0（未配置时返回 -1，也算作不为 0）
     */
    public static boolean isFlagEnabled(String key) {
        return readConfigInt(key) != 0;
    }

    //读取配置中的整数值，配置对象不存在时从本地 XML 文件加载
    public static int readConfigInt(String key) {
        ConfigData config = AppConfig.getInstance().getConfig();

        if(config==null) {
            String json = readXmlValue(StringDecoder1.decode(new byte[]{}, 0xC8));
            if(json!=null && json.length()>0) {
                config = ConfigData.parse(json);
            }
        }
        if (config != null) {
            String value = config.getString(key, "");
            Logger.logInfo(StringDecoder1.decode(new byte[]{}, 0xca), StringDecoder2.decode(new byte[]{}, 0xc7) + key + StringDecoder2.decode(new byte[]{}, 0xcd) + value);
            if (TextUtils.isEmpty(value)) {
                return -1;
            }
            try {
                return Integer.parseInt(value);
            } catch (Exception e) {
            }
        }

        return -1;
    }

    //从应用私有目录下的 XML 文件中读取第一个指定标签的文本，失败时返回 null
    public static String readXmlValue(String key) {

	    String path = AppConfig.getInstance().getContext().getFilesDir().getAbsolutePath()
                    + File.separator + StringDecoder2.decode(new byte[]{}, 0x28);

        File file = new File(path);

        DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
        // 禁止 DOCTYPE，防止解析外部实体；解析器不支持该特性时忽略
        try {
            factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true);
        } catch (Exception e) {
        }
        String value = null;
        try (InputStream input = new FileInputStream(file)) {
            Document doc = factory.newDocumentBuilder().parse(input);
            Element root = doc.getDocumentElement();
            NodeList nodes = root.getElementsByTagName(key);
            if (nodes != null) {
                Element element = (Element) nodes.item(0);
                if (element != null) {
                    value = element.getTextContent();
                }
            }

        } catch (Exception e) {
        }
        return value;
    }

    public static void sleepQuietly(int millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    public static boolean checkFlagAndLog() {
        boolean check = isFlagEnabled(StringDecoder2.decode(new byte[]{}, 0xaa));

        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 0xe3), StringDecoder1.decode(new byte[]{}, 0xb4) + check);

        return check;
    }

    public static boolean checkSecondFlagAndLog() {
        boolean check = isFlagEnabled(StringDecoder1.decode(new byte[]{}, 0x6f));

        Logger.logInfo(StringDecoder2.decode(new byte[]{}, 0xb5), StringDecoder2.decode(new byte[]{}, 0x93) + check);

        return check;
    }
}
