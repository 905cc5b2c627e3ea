/*
 * Static helpers built on PackageManager, for installed apps and for apk archives. They look up
 * package names, labels, versions, meta-data and install paths, list installed packages, build
 * launch, install and uninstall intents, and compare signing keys. A signature check turns the
 * first signing certificate into public-key text through parseSignature. It reads that certificate
 * either from the installed package or, for an archive, by calling hidden PackageParser methods
 * through reflection. isSignatureMatched chains getPackageNameByPath with both routes. Methods
 * that take no Context reach the application context through HaloApp, and a lookup of a missing
 * package prints the exception and returns null, false or 0.
 */
package com.gh.assistant.util;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.net.Uri;
import android.os.Bundle;
import androidx.collection.ArrayMap;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.Toast;

import com.fenrovio.assistant.HaloApp;

import org.json.JSONException;
import org.json.JSONObject;


import java.io.ByteArrayInputStream;
import java.io.File;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.List;

/**
 * 和app相关的一些工具方法
 */
public class PackageUtils {

    /**
     * Public-key text held as a constant. The methods below declare locals with the same name,
     * which shadow it, so they neither read nor change this field.
     */
    public static final String publicKey = "OpenSSLRSAPublicKey{modulus=a8c4bb5748fec8d5c35db1a7a182d41ba4721a91131a417330af79ef4ddb43f9fa0ff4907b0a613bfe152de0ed8fc1b2e6f94a908aa98a5f7adc1ce814ba7ec919d75d9910bdfd8649b4789da6a90ffb61f0d23ac4f828a78fcd0d6f6120c1c43c1f87f7498a89eb40ca8e32dfc2f9d5c10d612b95192870223674e241e53305abf320d7eed76ded398778576e4db7b17b3bc6a792f13de5e43a6a5fae4276c73e6990ce97f68dff0ec16fc9594f175c8d49cd0d7877340d9de60942ca0efc737e50b6c295dfe0713e4532b4e810e1ea11b702b4a27753e41559cbceb247e7f044ec4e3ab2e8bccd8b9fd71286e63307550bcde86deee95adb8133076269135b,publicExponent=10001}";

    /**
     * 根据包路径获取apk签名
     * 如果返回null表示解析失败
     */
    public static String getApkSignatureByPath(Context context, String path) {
        String publicKey = null;
        final String PATH_PackageParser = "android.content.pm.PackageParser";
        try {
            // Reflection into the hidden PackageParser class: create a parser for the path, parse
            // the archive, then collect its certificates so that the parsed package's mSignatures
            // field is filled. Each step uses the object made by the one before it. A class,
            // method or field the running platform lacks, or any parse failure, lands in the catch
            // below and leaves the result null.
            Class<?> pkgParserCls = Class.forName(PATH_PackageParser);
            Class<?>[] typeArgs = new Class<?>[1];
            typeArgs[0] = String.class;
            Constructor<?> pkgParserCt = pkgParserCls.getConstructor(typeArgs);
            Object[] valueArgs = new Object[1];
            valueArgs[0] = path;
            Object pkgParser = pkgParserCt.newInstance(valueArgs);
            DisplayMetrics metrics = new DisplayMetrics();
            // parsePackage requires display metrics; defaults are enough here because only
            // signatures are read from the result.
            metrics.setToDefaults();
            typeArgs = new Class<?>[4];
            typeArgs[0] = File.class;
            typeArgs[1] = String.class;
            typeArgs[2] = DisplayMetrics.class;
            typeArgs[3] = int.class;
            Method pkgParser_parsePackageMtd = pkgParserCls.getDeclaredMethod("parsePackage", typeArgs);
            valueArgs = new Object[4];
            valueArgs[0] = new File(path);
            valueArgs[1] = path;
            valueArgs[2] = metrics;
            valueArgs[3] = PackageManager.GET_SIGNATURES;
            Object pkgParserPkg = pkgParser_parsePackageMtd.invoke(pkgParser, valueArgs);
            typeArgs = new Class<?>[2];
            // The parameter type is taken from the object parsePackage returned, so the lookup
            // follows whatever package class the parser produced.
            typeArgs[0] = pkgParserPkg.getClass();
            typeArgs[1] = int.class;
            Method pkgParser_collectCertificatesMtd = pkgParserCls.getDeclaredMethod(
                    "collectCertificates", typeArgs);
            valueArgs = new Object[2];
            valueArgs[0] = pkgParserPkg;
            valueArgs[1] = PackageManager.GET_SIGNATURES;
            pkgParser_collectCertificatesMtd.invoke(pkgParser, valueArgs);

            // mSignatures is filled only after collectCertificates has run. An empty array throws
            // inside the try, so the method returns null.
            Field packageInfoFld = pkgParserPkg.getClass().getDeclaredField("mSignatures");
            Signature[] info = (Signature[])packageInfoFld.get(pkgParserPkg);
            // Index 0 of parseSignature's result is the public-key text; the serial number at
            // index 1 is dropped.
            publicKey = parseSignature(info[0].toByteArray())[0];
        } catch (Exception e) {
            e.printStackTrace();
        }
        return publicKey;
    }
    /**
     * 通过apk文件获取包名
     */
    public static String getPackageNameByPath(Context context, String path) {
        PackageManager pm = context.getPackageManager();
        // 获得PackageInfo对象，包含了名字、安装包等信息
        PackageInfo info = pm.getPackageArchiveInfo(path, PackageManager.GET_ACTIVITIES);
        String packageName = null;
        if(info != null) {
            ApplicationInfo appInfo = info.applicationInfo;
            packageName = appInfo.packageName;
        }
        return packageName;
    }

    /**
     * 获取Manifest某个标签的值
     * @param name 标签的名字
     * @return 返回标签的值
     */
    public static Object getMetaData(Context context, String packageName, String name) {
        try {
            ApplicationInfo appInfo = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA);
            Bundle metaDate = appInfo.metaData;
            if (metaDate != null) {
                return metaDate.get(name);
            }
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 根据包名从系统中获取APK签名
     */
    public static String getApkSignatureByPackageName(Context context, String packageName) {
        String publicKey = null;
        try {
            PackageManager pm=context.getPackageManager();
            PackageInfo info= pm.getPackageInfo(packageName, PackageManager.GET_SIGNATURES);
            // Only the first signature is used. Only NameNotFoundException is caught, so a missing
            // package returns null while other failures propagate to the caller.
            publicKey = parseSignature(info.signatures[0].toByteArray())[0];
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return publicKey;
    }

    /**
     * 解析签名
     * @return 已解析出的签名，里面包含了公钥和序列号
     */
    private static String[] parseSignature(byte[] signature) {
        String [] ret = null;
        try {
            CertificateFactory certFactory = CertificateFactory
                    .getInstance("X.509");
            X509Certificate cert = (X509Certificate) certFactory
                    .generateCertificate(new ByteArrayInputStream(signature));
            ret = new String[] { cert.getPublicKey().toString(),
                    cert.getSerialNumber().toString() };
        } catch (CertificateException e) {
            e.printStackTrace();
        }
        return ret;
    }

    /**
     * 获取自身的版本
     */
    public static String getVersion(Context context) {
        try {
            // Flags 0 are enough because only basic fields such as versionName are read.
            PackageInfo pkgInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
            return pkgInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * 通过一个包名获取版本
     */
    public static String getVersionByPackage(Context context, String packageName) {
        try {
            // Gives null both for a missing package and for a manifest that sets no versionName.
            return context.getPackageManager().getPackageInfo(packageName, 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }
    /**
     * 获取所有的包名
     */
    public static ArrayList<String> getAllPackageName(Context context) {
        FilterManager filterManager = new FilterManager(context);

        ArrayList<String> list = new ArrayList<>();
        List<PackageInfo> packageInfos = context.getPackageManager().getInstalledPackages(0);
        for (int i = 0, size = packageInfos.size(); i < size; i++) {
            PackageInfo packageInfo = packageInfos.get(i);
            //过滤掉系统app
            if ((ApplicationInfo.FLAG_SYSTEM & packageInfo.applicationInfo.flags) != 0) {
                continue;
            }
            // 把当前应用的包名给移除掉了
            if (context.getPackageName().equals(packageInfo.packageName)) {
                continue;
            }
            // 过滤掉FilterManager要过滤的包
            if (!filterManager.isFilter(packageInfo.packageName)) {
                list.add(packageInfo.packageName);
            }
        }
        return list;
    }

    /**
     * 通过包名启动应用
     */
    public static void launchApplicationByPackageName(Context context, String packageName) {
        // Unlike startApp, this adds no FLAG_ACTIVITY_NEW_TASK, so the context should be an
        // Activity. A package without a launcher activity gets a toast instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null)
            context.startActivity(intent);
        else
            Toast.makeText(context, "启动失败", Toast.LENGTH_SHORT).show();

    }

    /**
     * 通过包名获取应用程序的名称
     */
    public static String getNameByPackageName(Context context, String packageName) {
        String name = null;
        try {
            PackageManager pm = context.getPackageManager();
            ApplicationInfo applicationInfo = pm.getApplicationInfo(packageName, 0);
            // loadLabel falls back to the package name when the app declares no label; a missing
            // package leaves null.
            name = applicationInfo.loadLabel(pm).toString();
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return name;
    }

    /**
     * 根据包名判断是否安装
     */
    public static boolean isInstalled(Context context, String packageName) {
        // Tests for a launch intent, so an installed package with no launcher activity counts as
        // not installed here. isContain checks the installed-package list instead.
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 根据包名判断是否安装
     */
    public static boolean isContain(Context context, String packageName) {
        // Null or empty names return false before the package list is fetched.
        if (TextUtils.isEmpty(packageName)) {
            return false;
        }
        // The installed-package set is rebuilt on each call, so apps installed or removed
        // since an earlier call are reflected.
        ArrayMap<String, Boolean> installed = new ArrayMap<>();
        List<PackageInfo> infos = context.getPackageManager().getInstalledPackages(0);
        for (PackageInfo info : infos) {
            // boolean自动装箱为Boolean
            installed.put(info.packageName, true);
        }
        // 从map集合中获取
        Boolean b = installed.get(packageName);
        // A null lookup means the name was never stored, since every stored value is true.
        if (b == null) {
            return false;
        } else {
            return true;
        }
    }

    // 获取卸载应用程序的intent
    public static Intent getUninstallIntent(Context context, String path) {
        // The package name is read from the archive at path, not from an installed app. The DELETE
        // action with a package: Uri asks the system to uninstall that package.
        Intent intent = new Intent();
        intent.setAction("android.intent.action.DELETE");
        intent.addCategory("android.intent.category.DEFAULT");
        intent.setData(Uri.parse("package:" + PackageUtils.getPackageNameByPath(context, path)));
        return intent;
    }

    // 获取安装应用程序的intent
    public static Intent getInstallIntent(String path) {
        Uri uri = Uri.fromFile(new File(path));
        Intent installIntent = new Intent(Intent.ACTION_VIEW);
        installIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The archive MIME type routes the file Uri to the system installer, and
        // FLAG_ACTIVITY_NEW_TASK lets a non-Activity context start it.
        installIntent.setDataAndType(uri, "application/vnd.android.package-archive");
        return installIntent;
    }

    /**
     * Returns sourceDir, the path of the installed base apk, or null when the package is not
     * installed.
     */
    public static String getInstalledApkPath(Context context, String packageName) {
        String apkFilepath = null;
        try {
            ApplicationInfo applicationinfo = context.getPackageManager().getApplicationInfo(packageName, 0);
            apkFilepath = applicationinfo.sourceDir;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return apkFilepath;
    }

    /**
     * This app's version name.
     */
    public static String getVersionName() {
        // Uses the application context from HaloApp, so callers need no Context of their own.
        return getVersion(HaloApp.getInstance().getApp());
    }

    /**
     * The version name reported to the server as this app's ("ghversion").
     */
    public static String getGhVersionName() {
        return getVersionName();
    }

    /**
     * This app's version code.
     */
    public static int getVersionCode() {
        Context context = HaloApp.getInstance().getApp();
        try {
            // Returns 0 when the lookup fails.
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Whether the installed plugin package was built for this version of the app: its "gh_version"
     * meta-data equals this app's version name.
     */
    public static boolean isVersionMatched(Context context, String packageName) {
        Object ghVersion = getMetaData(context, packageName, "gh_version");
        // Meta-data may come back as a non-String value, so it is compared through toString. A
        // missing package or a missing gh_version key gives false.
        return ghVersion != null && ghVersion.toString().equals(getGhVersionName());
    }

    /**
     * Names of all installed packages.
     */
    public static ArrayList<String> getInstalledPackages(Context context) {
        // Unlike getAllPackageName, this keeps system apps, this app and filtered packages.
        ArrayList<String> list = new ArrayList<>();
        for (PackageInfo info : context.getPackageManager().getInstalledPackages(0)) {
            list.add(info.packageName);
        }
        return list;
    }

    /**
     * Starts the package's launcher activity in a new task; a package without one is ignored.
     */
    public static void startApp(Context context, String packageName) {
        Intent intent = context.getPackageManager().getLaunchIntentForPackage(packageName);
        if (intent != null) {
            // NEW_TASK lets callers that are not Activities start the app.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
        }
    }

    /**
     * Package name, label, version name and code of an installed package; only the package name
     * when it is not installed.
     */
    public static JSONObject getAppBasicInfo(String packageName) {
        Context context = HaloApp.getInstance().getApp();
        JSONObject json = new JSONObject();
        try {
            // The package name is put before the lookup, so a missing package still yields an
            // object holding it; the other keys are added only when the lookup succeeds.
            json.put("package", packageName);
            PackageManager pm = context.getPackageManager();
            PackageInfo info = pm.getPackageInfo(packageName, 0);
            json.put("name", info.applicationInfo.loadLabel(pm).toString());
            json.put("version", info.versionName);
            json.put("version_code", info.versionCode);
        } catch (PackageManager.NameNotFoundException | JSONException e) {
            e.printStackTrace();
        }
        return json;
    }

    public static String getVersionNameByPackageName(String packageName) {
        // Version name of another package through the HaloApp context, or null when that package
        // is not installed.
        return getVersionByPackage(HaloApp.getInstance().getApp(), packageName);
    }

    /**
     * Whether the apk at path is signed like the installed package of the same name; true when
     * that package is not installed, as nothing stands in the way then.
     */
    public static boolean isSignatureMatched(Context context, String path) {
        String packageName = getPackageNameByPath(context, path);
        // An archive whose package name cannot be read never counts as matching.
        if (packageName == null) return false;
        try {
            // Only existence is tested here: NameNotFoundException means there is no installed
            // copy to conflict with.
            context.getPackageManager().getPackageInfo(packageName, 0);
        } catch (PackageManager.NameNotFoundException e) {
            return true;
        }
        String installed = getApkSignatureByPackageName(context, packageName);
        String apk = getApkSignatureByPath(context, path);
        // Both sides are public-key text from the first certificate. A null from the installed
        // side gives false, and so does a null from the archive side, since it cannot equal a
        // non-null string.
        return installed != null && installed.equals(apk);
    }

    /**
     * Whether the apk at path can be installed as it is, over any installed version.
     */
    public static boolean canInstall(Context context, String path) {
        // Delegates wholly to the signature check; nothing else, such as version, is compared.
        return isSignatureMatched(context, path);
    }
}
