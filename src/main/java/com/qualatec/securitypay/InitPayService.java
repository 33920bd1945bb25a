/*
 * Runs as a started service that, on each start, chooses a payment configuration and reports
 * stored payment records. initConfig decodes the bundled twpay.xml asset and, when storage allows,
 * a downloaded twConfig.xml from the files directory. It keeps the downloaded config only when its
 * channel id, version code and version time agree with or follow the bundled one. Stored and
 * server-sent configs are split at the first dash, checked with Rsa.doCheck, decrypted with Des
 * and walked by parse into a TwPayConfig. The chosen config and SIM details go into the
 * PaySettings singleton, whose flags record when initialisation, config download and record upload
 * finish.
 */
package com.qualatec.securitypay;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import android.os.AsyncTask;
import android.os.Build;
import android.os.IBinder;
import android.widget.Toast;

import com.qualatec.common.Des;
import com.qualatec.common.DeviceUtil;
import com.qualatec.common.FileControl;
import com.qualatec.common.HttpAsyncTask;
import com.qualatec.common.ICCID;
import com.qualatec.common.TwCallback;
import com.qualatec.securitypay.alipay.Rsa;
import com.qualatec.securitypay.bean.Goods;
import com.qualatec.securitypay.bean.Paygoods;
import com.qualatec.securitypay.bean.Paytype;
import com.qualatec.securitypay.bean.TwPayConfig;
import com.qualatec.securitypay.record.PayResultHelper;
import com.qualatec.securitypay.update.UpdateManager;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Clients cannot bind to this service, so all work starts from onStart. Other code reads the
 * parsed appId and appKey, and the bundled channel and application ids, through the public
 * getters.
 */
public class InitPayService extends Service {
    /**
     * Public key handed to Rsa.doCheck wherever a configuration string is verified: the bundled
     * asset, the downloaded file and the server reply all use it, so changing it changes which
     * config strings are accepted.
     */
    public static String CONFIG_PUBLICKEY = "MIGfMA0GCSqGSIb3DQEBAQUAA4GNADCBiQKBgQC85Jwi+kieRFMioDig3UihihCaJYdVi6gQxQMBIoYA87CMGJuNzZXL76x38eFN+iHz1GrbwLNEJP/v4634/pXfcGMQ1mC2WxL1N0qL1Ipxk1NUIwY6EFVGA2Q5Qvk6HFza0R3WmEhhT6+wgA63gpGqesY7DNCi83iPlERNoyCh4QIDAQAB";
    /**
     * Filled by parse from paytype entries whose id is 100001 or 100011, and likewise for appKey
     * below. When several such entries appear, the last one parsed wins, across every config
     * parsed during the process.
     */
    private String appId = null;
    private String appKey = null;
    /**
     * Id of the paytype element that parse is currently inside. It is kept between paytype
     * elements, so an entry without an id attribute is tested against the previous entry's id.
     */
    private String currentPaytypeId = null;
    /**
     * Set by parse to the last channelsId attribute read, from whichever config was parsed most
     * recently.
     */
    private String channelsId = null;
    /**
     * Process-wide settings singleton; the chosen TwPayConfig, the SIM and operator details and
     * the three completion flags are all written here.
     */
    private PaySettings pSettings;
    /**
     * Parsed from assets/twpay.xml on every initConfig run, and used as the fallback whenever the
     * downloaded config is missing or disagrees with it.
     */
    private TwPayConfig twPayConfigAssets;// 内置配置文件
    private TwPayConfig twPayConfigData;// 下载配置文件

    /**
     * Records gathered by the last syncConfig call, held until the upload reply arrives so
     * processSyncPayRecordResult can mark exactly those as synced. A second syncConfig before that
     * reply replaces this map.
     */
    private HashMap<String, JSONObject> records = new HashMap<String, JSONObject>();

    /**
     * Starts as the application context in onCreate; setContext may replace it with an Activity,
     * and every asset, file, toast and helper call in this class uses whichever context is
     * current.
     */
    private Context mContext; // 取得全局变量的上下文

    @Override
    public IBinder onBind(Intent arg0) {
        // Returning null means no client can bind; the service does its work only when started.
        return null;
    }

    @Override
    public void onCreate() {
        // The application context outlives any Activity, so holding it here does not tie the
        // service to one screen.
        mContext = this.getApplicationContext();
        super.onCreate();
    }

    /**
     * Replaces the context set in onCreate. Calling it after initConfig has started only affects
     * later uses, and the Activity stays referenced until it is replaced again.
     */
    public void setContext(Activity activity) {
        mContext = activity;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onStart(Intent intent, int startId) {
        // Each start, including repeated startService calls, reruns the whole initConfig sequence:
        // reselecting the config, adding an init record and syncing again.
        super.onStart(intent, startId);
        // 初始化配置文件
        initConfig();
    }

    // 加载本地realse下的配置文件
    public void initConfig() {
        // Order matters: the bundled asset is decoded first so it is ready for comparison, the
        // downloaded file is read only when FileControl reports state 1, one of the two is chosen,
        // then SIM details are filled, init is marked done, an init record is stored and the
        // network sync starts.
        System.out.println("initConfig");
        // A fresh TwPayConfig each run, so goods and paytypes parsed on an earlier start are not
        // added to the same object again.
        pSettings = PaySettings.getInstance();
        twPayConfigAssets = new TwPayConfig();
        readAssetsConfig();
        String s = "";
        // Kept in the static FileControl.state so processSettingMessageResult can later decide
        // whether to save a downloaded config.
        FileControl.state = FileControl.fileSystemState(mContext);
        // Only state 1 reads the file and then falls through into default on purpose. State 2
        // matches its own case even though it is written after default: it shows a storage-error
        // toast and skips everything else, so no config is set and endInit is not changed. Any
        // other state goes straight to default with s still empty and uses the bundled config.
        switch (FileControl.state) {
        case 1:
            s = FileControl.readFile(mContext.getFilesDir().getPath()
                    + "/twConfig.xml");
            // 读取后继续执行默认的初始化流程
        default:
            // An empty string means no file was read or the file was empty, so the bundled config
            // is used without any comparison.
            if ("".equals(s)) {// 没有下载的配置 需要读取assets下默认的配置文件
                pSettings.setTwPayConfig(twPayConfigAssets);
            } else {
                twPayConfigData = new TwPayConfig();
                // decryptConfig fills this object in place and reports nothing back, so the three
                // checks below are the only guard against a file that did not decode.
                decryptConfig(s, twPayConfigData);
                // The downloaded config wins only if all three tests pass: the same channelsId as
                // the bundled one, a versionCode that is null or equal, and a versionTime that is
                // not earlier. For example, equal ids and codes but a downloaded versionTime one
                // day before the bundled one selects the bundled config; a null time on either
                // side skips that last test.
                if ((twPayConfigData.getChannelsId() == null)
                        || !twPayConfigData.getChannelsId().equals(
                                twPayConfigAssets.getChannelsId())) {// 如果assets下配置文件中的
                                                                     // 渠道id 和本地的不一样，则使用assets下的配置文件
                    pSettings.setTwPayConfig(twPayConfigAssets);
                } else if ((twPayConfigData.getVersionCode() != null)
                        && !twPayConfigData.getVersionCode().equals(
                                twPayConfigAssets.getVersionCode())) {// 版本号与assets下的不一致
                                                                      // 则使用assets下的配置文件
                    pSettings.setTwPayConfig(twPayConfigAssets);
                } else if ((twPayConfigData.getVersionTime() != null)
                        && (twPayConfigAssets.getVersionTime() != null)
                        && twPayConfigData.getVersionTime().compareTo(
                                twPayConfigAssets.getVersionTime()) < 0) {
                    // 如果assets下配置文件的版本比 下载的文件版本新 则使用 assets下的配置文件
                    pSettings.setTwPayConfig(twPayConfigAssets);
                } else {
                    pSettings.setTwPayConfig(twPayConfigData);
                }
            }
            // Runs for either choice, after the config is set, so syncConfig below can read iccid,
            // province and operators from pSettings.
            this.getProvinceAndOperators();
            // Marks initialisation complete before the network work starts; the two sync flags are
            // set later, from the HTTP callbacks.
            pSettings.setEndInit(true);
            // The init record is stored before syncConfig reads the records, so it can be part of
            // this run's upload.
            addPayRecord();
            syncConfig();
            break;
        case 2:
            Toast.makeText(mContext, "存储设备异常", Toast.LENGTH_SHORT).show();
            break;
        }
    }

    /**
     * Copies ICCID, area and operator from the ICCID helper into pSettings, then replaces only the
     * operator with DeviceUtil's operator code when the ICCID looks unusable.
     */
    private void getProvinceAndOperators() {
        ICCID iccid = new ICCID(mContext);
        pSettings.setIccid(iccid.getIccid());
        pSettings.setProvince(iccid.getArea());
        pSettings.setOperators(iccid.getOperator());
        // 取得iccid或运营商失败，重新取得运营商
        if (iccid.getIccid() == null || iccid.getIccid().length() <= 6
                || iccid.getOperator() == null) {
            // Fallback when the ICCID is null, six characters or shorter (for example 123456), or
            // no operator was found; the province keeps whatever the ICCID helper gave.
            String operatorCode = DeviceUtil.getOperatorCode(mContext);
            pSettings.setOperators(operatorCode);
        }
    }

    /**
     * Builds a placeholder record with every payment field set to 0, the current time and status
     * 9999, and stores it under the InitRecord key, so each service start leaves one record for
     * syncConfig to upload.
     */
    private void addPayRecord() {
        JSONObject record = new JSONObject();
        try {
            record.put("payTypeId", "0");
            record.put("goodsId", "0");
            record.put("goodsNum", "0");
            record.put("money", "0");
            record.put("currencyUnit", "0");
            record.put("orderNumber", "0");
            // Local time in yyyy-MM-dd HH:mm:ss, the same pattern parse uses to read versionTime.
            SimpleDateFormat sDateFormat = new SimpleDateFormat(
                    "yyyy-MM-dd HH:mm:ss");
            record.put("payRequestTime",
                    sDateFormat.format(new Date()));
            record.put("payStat", "9999");
        } catch (JSONException e) {
            // A failed put only prints the trace; the record is still handed to PayResultHelper
            // with whatever fields were set before it.
            e.printStackTrace();
        }
        PayResultHelper.addRecord(mContext.getApplicationContext(), record,
                "InitRecord", true);
    }

    @SuppressLint("NewApi")
    private void syncPayConfig() {
        try {
            // Requests a new configuration with an empty body. The reply goes to
            // processSettingMessageResult and its boolean becomes the endSync flag in pSettings,
            // while a null reply leaves that flag untouched.
            HttpAsyncTask asyncTask = new HttpAsyncTask(new TwCallback() {

                @Override
                public void responseData(String result) {
                    if (result != null) {
                        pSettings.setEndSync(processSettingMessageResult(result));
                    }
                }

            }, "");
            // 联网获取支付配置
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                // Build.VERSION.SDK holds the API level as a string. Below Honeycomb plain execute
                // is used; from Honeycomb on, plain execute runs tasks one at a time, so the
                // thread pool lets this request run alongside the record upload started next.
                asyncTask.execute(8);
            } else {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        8);
            }
        } catch (Exception ex) {
        }
    }

    @SuppressLint("NewApi")
    private void syncConfig() {
        // Starts the config download first. It runs on its own, so the record upload below does
        // not wait for it and the two replies may arrive in either order.
        syncPayConfig();

        // Loads every stored record under both keys into the shared records field, which must stay
        // unchanged until the upload reply so the same set can be marked synced.
        records = PayResultHelper.getAllRecords(mContext, new String[] {
                "PayRecord",
                "InitRecord" });
        JSONArray jRecords = new JSONArray();
        for (JSONObject r : records.values()) {
            jRecords.put(r);
        }

        // With nothing to send, neither the upload nor the endPaySync flag is touched on this run.
        if (jRecords.length() == 0)
            return;// 记录是空的，不需要上传
        // Entries 0, 1 and 2 are sent as imei, imsi and mac; a null result becomes three empty
        // strings so the puts below still succeed.
        String[] deviceInfo = DeviceUtil.getDeviceInfo(mContext);
        if (deviceInfo == null) {
            deviceInfo = new String[] { "", "", "" };
        }

        // Request body: the op code, identifiers from the chosen TwPayConfig, SIM details from
        // pSettings, the records array and device details. A failing put is swallowed, so the body
        // is sent with whatever fields were added before it.
        JSONObject mj = new JSONObject();
        try {
            mj.put("op", "200301");
            mj.put("merchantId", pSettings.getTwPayConfig()
                    .getMerchantId());
            mj.put("applicationId", pSettings.getTwPayConfig()
                    .getApplicationId());
            mj.put("sdkVersion", pSettings.getTwPayConfig()
                    .getVersionCode());
            mj.put("distributionChannels", pSettings.getDistributionChannels());
            mj.put("iccid", pSettings.getIccid());
            mj.put("province", pSettings.getProvince());
            mj.put("operators", pSettings.getOperators());
            mj.put("records", jRecords);
            mj.put("imei", deviceInfo[0]);
            mj.put("imsi", deviceInfo[1]);
            mj.put("channelsId", pSettings.getTwPayConfig()
                    .getChannelsId());// 系统批复唯一渠道id
            mj.put("mac", deviceInfo[2]);
        } catch (Exception e) {
        }

        try {
            // The whole JSON text is encrypted with Des before sending; if encryption or starting
            // the task throws, the exception is printed and no upload happens.
            String encrypt = Des.encryption(mj.toString());

            HttpAsyncTask asyncTask = new HttpAsyncTask(new TwCallback() {

                @Override
                public void responseData(String result) {
                    if (result != null) {
                        // endPaySync becomes true only when the server answers 0000; any other
                        // reply sets it false, and a null reply leaves it untouched.
                        pSettings
                                .setEndPaySync(processSyncPayRecordResult(result));
                    }
                }

            }, encrypt);
            // Same executor choice as syncPayConfig, so on newer systems both requests can be in
            // flight at once.
            if (Integer.parseInt(Build.VERSION.SDK) < Build.VERSION_CODES.HONEYCOMB) {
                asyncTask.execute(3);
            } else {
                asyncTask.executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR,
                        3);
            }
        } catch (Exception ex) {
            System.out.println(ex);
        }
    }

    // 设置信息处理 解析配置并将内容写入文件
    private boolean processSettingMessageResult(String rData) {
        // Handles a downloaded config made of encrypted text, a dash and a check value. When
        // Rsa.doCheck accepts it, the decrypted XML replaces the config in pSettings and, in
        // storage state 1, the raw reply is saved as twConfig.xml for the next initConfig. Returns
        // true only when that file write reports success.
        boolean result = false;
        try {
            // Splits at the first dash: for a reply ABC-XY-Z, des is ABC and pub is XY-Z. A reply
            // with no dash makes indexOf return -1, substring throws, and the outer catch returns
            // false.
            String des = rData.substring(0, rData.indexOf("-"));
            String pub = rData
                    .substring(rData.indexOf("-") + 1, rData.length());
            if (Rsa.doCheck(des, pub, CONFIG_PUBLICKEY)) {
                // Decryption happens only after the check passes; a reply that fails the check
                // changes nothing and returns false.
                String inputXml = Des.decrypt(des);
                InputStream inputStream = new ByteArrayInputStream(
                        inputXml.getBytes());
                TwPayConfig twPayConfig;
                try {
                    DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                            .newInstance();
                    DocumentBuilder builder = builderFactory
                            .newDocumentBuilder();
                    Document document = builder.parse(inputStream);
                    // 1. 取得根元素
                    Element root = document.getDocumentElement();
                    twPayConfig = new TwPayConfig();
                    this.parse(root, twPayConfig);
                    // The new config takes effect in memory at once. A parse failure prints the
                    // trace and leaves the previous config in pSettings, while the file is still
                    // written below.
                    pSettings.setTwPayConfig(twPayConfig);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (FileControl.state) {
                case 0:

                    break;
                case 1:
                    // The raw reply, not the decrypted XML, is stored, so initConfig later reads
                    // it back through decryptConfig with the same dash split and check. States 0
                    // and 2 store nothing and return false.
                    result = FileControl.writeFile(
                            new ByteArrayInputStream(rData.getBytes()),
                            mContext.getFilesDir().getPath() + "/twConfig.xml");
                    break;
                case 2:

                    break;

                }
            }
        } catch (Exception e) {
        }
        return result;
    }

    private boolean processSyncPayRecordResult(String rData) {
        // Returns true and clears the held records only for the exact reply 0000;
        // PayResultHelper.updateSyncRecords receives the same map that syncConfig uploaded.
        boolean result = false;
        try {
            if ("0000".equals(rData)) { // 只有服务器返回0000时才清除已同步的记录
                PayResultHelper.updateSyncRecords(mContext, records,
                        new String[] { "PayRecord",
                                "InitRecord" });
                // A new empty map, so a later call here cannot apply the same records a second
                // time.
                records = new HashMap<String, JSONObject>();
                result = true;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return result;
    }

    // 加载assets下的配置文件
    private boolean readAssetsConfig() {
        // Reads assets/twpay.xml line by line and joins the lines without separators, so a file
        // split as ABC-X and YZ decodes as ABC-XYZ. The joined text is fed to decryptConfig into
        // twPayConfigAssets; a missing asset prints the message and leaves that config unfilled.
        AssetManager assetManager = mContext.getAssets();
        try {
            String s = "", lineTXT = null;
            String encoding = "UTF-8";
            InputStreamReader read = new InputStreamReader(
                    assetManager.open("twpay.xml"),
                    encoding);// 考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            while ((lineTXT = bufferedReader.readLine()) != null) {
                s += lineTXT;
            }
            read.close();
            bufferedReader.close();
            decryptConfig(s, twPayConfigAssets);
        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        return false;

    }

    // 加载assets下的配置文件
    private String[] readAssetsChannelIdAndAppId(String assetName) {
        // Reads the same twpay.xml asset as readAssetsConfig but decodes only the channel and
        // application ids; returns null when the asset cannot be read or decoded.
        AssetManager assetManager = mContext.getAssets();
        try {
            String s = "", lineTXT = null;
            String encoding = "UTF-8";
            InputStreamReader read = new InputStreamReader(
                    assetManager.open("twpay.xml"),
                    encoding);// 考虑到编码格式
            BufferedReader bufferedReader = new BufferedReader(read);
            while ((lineTXT = bufferedReader.readLine()) != null) {
                s += lineTXT;
            }
            read.close();
            bufferedReader.close();
            return decryptChannelIdAndAppId(s);

        } catch (IOException e) {
            System.out.println(e.getMessage());
        }
        return null;

    }

    /**
     * Parses XML from the stream and fills twPayConfig through parse. Any parser or parse
     * exception is printed and stops the filling, leaving the fields set so far in place.
     */
    private boolean parseConfig(InputStream inputStream,
            TwPayConfig twPayConfig) {
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            // 1. 取得根元素
            Element root = document.getDocumentElement();
            // 2. 处理根元素下的所有子元素
            this.parse(root, twPayConfig);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return false;

    }

    /**
     * Description 从文件流XML配置文件中 读取渠道id和appid
     * */
    private String[] parseChannelIdAndAppId(InputStream inputStream) {
        // Same XML parsing as parseConfig, but returns the two ids found by
        // parseChannelIdAndAppId(Element), or null if parsing throws.
        String[] channelIdAndAppId = null;
        try {
            DocumentBuilderFactory builderFactory = DocumentBuilderFactory
                    .newInstance();
            DocumentBuilder builder = builderFactory.newDocumentBuilder();
            Document document = builder.parse(inputStream);
            // 1. 取得根元素
            Element root = document.getDocumentElement();
            // 2. 处理根元素下的所有子元素
            channelIdAndAppId = this.parseChannelIdAndAppId(root);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return channelIdAndAppId;

    }

    /**
     * Walks only the direct children of the root. Simple elements copy their attributes into
     * twPayConfig, goodses adds one Goods per goods child, and payments builds a Paytype per
     * paytype child with its channel properties and paygoods. A missing attribute is skipped, so
     * the matching setter is not called.
     */
    private void parse(Element element, TwPayConfig twPayConfig) {
        NodeList nodelist = element.getChildNodes();// 代表所选节点的所有子节点的节点列表。
        int size = nodelist.getLength();
        for (int i = 0; i < size; i++) {
            Node node = nodelist.item(i);
            // A child has one name, so at most one branch below runs for it. Branches reuse node
            // for the attribute they read; later branches compare nodeName first and stop there,
            // so the replaced node is never examined.
            String nodeName = node.getNodeName();
            if (nodeName.equals("merchant")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性

                node = attributes.getNamedItem("merchantId");
                if (node != null) {
                    twPayConfig.setMerchantId(node.getNodeValue());

                }
                node = attributes.getNamedItem("merchantName");
                if (node != null) {
                    twPayConfig.setMerchantName(node.getNodeValue());
                }
            }

            if (nodeName.equals("application")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("applicationId");

                if (node != null) {
                    twPayConfig.setApplicationId(node.getNodeValue());
                }
                node = attributes.getNamedItem("applicationName");
                if (node != null) {
                    twPayConfig.setApplicationName(node.getNodeValue());
                }
            }

            if (nodeName.equals("channels")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("channelsId");
                if (node != null) {
                    twPayConfig.setChannelsId(node.getNodeValue());
                    // Besides the config, the last channelsId parsed is kept in the service's
                    // channelsId field, whichever config it came from.
                    channelsId = node.getNodeValue();
                }
            }
            if (nodeName.equals("portal")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("operator");
                if (node != null) {
                    twPayConfig.setPortal(node.getNodeValue());
                }
            }
            if (nodeName.equals("sync")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("url");
                if (node != null) {
                    twPayConfig.setUrl(node.getNodeValue());
                }
            }
            if (nodeName.equals("params")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("versionTime");
                if (node != null) {
                    // versionTime must match yyyy-MM-dd HH:mm:ss. Text that does not parse is
                    // printed and versionTime is not set, and initConfig skips the time comparison
                    // whenever either time is null.
                    SimpleDateFormat sdf = new SimpleDateFormat(
                            "yyyy-MM-dd HH:mm:ss");
                    String dateStr = node.getNodeValue();
                    try {
                        Date date = sdf.parse(dateStr);
                        twPayConfig.setVersionTime(date);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                }
            }
            if (nodeName.equals("version")
                    && node.getNodeType() == Node.ELEMENT_NODE) {

                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("versionCode");
                if (node != null) {
                    twPayConfig.setVersionCode(node.getNodeValue());
                }
            }
            if (nodeName.equals("service")
                    && node.getNodeType() == Node.ELEMENT_NODE) {

                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("telephone");
                if (node != null) {
                    twPayConfig.setTelephone(node.getNodeValue());
                }
            }
            // Each goods child becomes a Goods appended to the config's list in document order;
            // duplicate goodsIds are kept as separate entries.
            if (nodeName.equals("goodses")) {
                NodeList list = node.getChildNodes();
                for (int s = 0; s < list.getLength(); s++) {
                    Node cNode = list.item(s);
                    String nName = cNode.getNodeName();
                    if (nName.equals("goods")) {
                        Goods goods = new Goods();
                        NamedNodeMap gs = cNode.getAttributes();
                        Node gn = gs.getNamedItem("goodsId");
                        if (gn != null) {
                            goods.setGoodsId(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("goodsName");
                        if (gn != null) {
                            goods.setGoodsName(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("price");
                        if (gn != null) {
                            goods.setPrice(gn.getNodeValue());
                        }
                        twPayConfig.getGoodses().add(goods);
                    }

                }
            }
            // Each paytype child is read in three passes: its attributes, then channelpropertys,
            // then paygoods. The property pass runs after the attributes, so a property named
            // appId, appKey or cpid overrides the attribute of the same name.
            if (nodeName.equals("payments") ) {
                NodeList list = node.getChildNodes();
                for (int s = 0; s < list.getLength(); s++) {
                    Node cNode = list.item(s);
                    String nName = cNode.getNodeName();
                    if (nName.equals("paytype")) {
                        Paytype paytype = new Paytype();
                        NamedNodeMap gs = cNode.getAttributes();
                        Node gn = gs.getNamedItem("id");
                        if (gn != null) {
                            paytype.setId(gn.getNodeValue());
                            // Recorded before appId and appKey are read below, since those steps
                            // test this id to decide whether to copy into the service fields.
                            currentPaytypeId = gn.getNodeValue();// 记录当前支付方式id
                        }
                        gn = gs.getNamedItem("name");
                        if (gn != null) {
                            paytype.setName(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("currencyUnit");
                        if (gn != null) {
                            paytype.setCurrencyUnit(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("appId");
                        if (gn != null) {
                            paytype.setAppId(gn.getNodeValue());
                            // Attribute values reach the service fields for ids 100001 and 100011,
                            // but the channel properties below copy into them only for 100001.
                            if(currentPaytypeId.equals("100001") || currentPaytypeId.equals("100011")){
                                 appId = gn.getNodeValue();
                            }
                        }
                        gn = gs.getNamedItem("appKey");
                        if (gn != null) {
                            paytype.setAppKey(gn.getNodeValue());
                            if(currentPaytypeId.equals("100001") || currentPaytypeId.equals("100011")){
                                 appKey = gn.getNodeValue();
                            }
                        }
                        gn = gs.getNamedItem("cpid");
                        if (gn != null) {
                            paytype.setCpid(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("operators");
                        if (gn != null) {
                            paytype.setOperators(gn.getNodeValue());
                        }
                        gn = gs.getNamedItem("province");
                        if (gn != null) {
                            paytype.setProvince(gn.getNodeValue());
                        }

                        // Scans every channelpropertys child. Each property element maps its name
                        // attribute to one Paytype setter and reads its value attribute directly,
                        // so a property lacking value throws and the caller's catch stops the rest
                        // of the parse.
                        NodeList pGList = cNode.getChildNodes();
                        for (int k = 0; k < pGList.getLength(); k++) {
                            Node pNode = pGList.item(k);
                            String pName = pNode.getNodeName();
                            if (pName.equals("channelpropertys")) {
                                for (int l = 0; l < pNode.getChildNodes()
                                        .getLength(); l++) {
                                    Node pdNode = pNode.getChildNodes().item(l);
                                    if (pdNode.getNodeName()
                                            .equals("property")) {
                                        gn = pdNode.getAttributes().getNamedItem(
                                                "name");
                                        if (gn != null
                                                && gn.getNodeValue().equals("appId")) {
                                            paytype.setAppId(pdNode.getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                            // 初始化插件时保存关键参数
                                            if(currentPaytypeId.equals("100001")){
                                                appId = pdNode.getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue();
                                            }
                                        }
                                        if (gn != null
                                                && gn.getNodeValue().equals(
                                                        "appKey")) {
                                            paytype.setAppKey(pdNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                            // 初始化插件时保存关键参数
                                            if(currentPaytypeId.equals("100001")){
                                                appKey = pdNode.getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue();
                                            }
                                        }
                                        if (gn != null
                                                && gn.getNodeValue().equals(
                                                        "cpid")) {
                                            paytype.setCpid(pdNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                        }
                                        if (gn != null
                                                && gn.getNodeValue().equals(
                                                        "cpcode")) {
                                            paytype.setCpCode(pdNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                        }
                                        if (gn != null
                                                && gn.getNodeValue().equals(
                                                        "softcode")) {
                                            paytype.setSoftcode(pdNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                        }
                                        if (gn != null
                                                && gn.getNodeValue().equals(
                                                        "softkey")) {
                                            paytype.setSoftkey(pdNode
                                                    .getAttributes()
                                                    .getNamedItem("value")
                                                    .getNodeValue());
                                        }

                                    }
                                }
                            }

                        }
                        // Second pass over the same paytype children, this time for paygoods; each
                        // paygood element becomes one Paygoods.
                        NodeList pGs = cNode.getChildNodes();
                        for (int c = 0; c < pGs.getLength(); c++) {
                            Node pgN = pGs.item(c);
                            String pgName = pgN.getNodeName();
                            if (pgName.equals("paygoods")) {

                                for (int f = 0; f < pgN.getChildNodes()
                                        .getLength(); f++) {
                                    Node pgNode = pgN.getChildNodes().item(f);

                                    if (pgNode.getNodeName().equals(
                                            "paygood")) {
                                        // Attributes give the first values; a paypropertys block
                                        // can then override most of them.
                                        Paygoods paygoods = new Paygoods();
                                        NamedNodeMap nm = pgNode.getAttributes();
                                        gn = nm.getNamedItem("goodsId");
                                        if (gn != null) {
                                            paygoods.setGoodsId(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("money");
                                        if (gn != null) {
                                            paygoods.setMoney(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("payCode");
                                        if (gn != null) {
                                            paygoods.setPayCode(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("nextCycle");
                                        if (gn != null) {
                                            paygoods.setNextCycle(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("cmccCode");
                                        if (gn != null) {
                                            paygoods.setCmccCode(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("cuccCode");
                                        if (gn != null) {
                                            paygoods.setCuccCode(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("feeCode");
                                        if (gn != null) {
                                            paygoods.setFeeCode(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("ctccCode");
                                        if (gn != null) {
                                            paygoods.setCtccCode(gn.getNodeValue());
                                        }
                                        // 到该paytype下的payGoods即支付点 获取该点的isRepeat
                                        // 是否允许重复支付
                                        gn = nm.getNamedItem("isRepeat");
                                        if (gn != null) {
                                            paygoods.setIsRepeat(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("tip");
                                        if (gn != null) {
                                            paygoods.setTip(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("okInfo");
                                        if (gn != null) {
                                            paygoods.setOkInfo(gn.getNodeValue());
                                        }
                                        gn = nm.getNamedItem("productNum");
                                        if (gn != null) {
                                            paygoods.setProductNum(gn.getNodeValue());
                                        }

                                        // 如果定义了paypropertys
                                        // 则用其中的属性覆盖paygood上的属性
                                        Node ppGoodTag = pgNode.getChildNodes().item(
                                                1);
                                        // Only the child at index 1 is examined. In indented XML
                                        // index 0 is the whitespace text before the first element,
                                        // so paypropertys is found when it is the first element
                                        // child written on its own line; anywhere else its
                                        // overrides are not applied.
                                        if (ppGoodTag != null && ppGoodTag.getNodeName().equals(
                                                "paypropertys")) {

                                            for (int j = 0; j < ppGoodTag
                                                    .getChildNodes().getLength(); j++) {
                                                Node pdNode = ppGoodTag
                                                        .getChildNodes().item(j);

                                                if (pdNode.getNodeName().equals(
                                                        "property")) {

                                                    gn = pdNode.getAttributes()
                                                            .getNamedItem("name");

                                                    // Overrides apply in document order, so a name
                                                    // repeated inside paypropertys keeps its last value.
                                                    // contentCode, productId, goodsubid, productCode,
                                                    // requestId and appCharageId have no attribute form
                                                    // and can only be set here.
                                                    if (gn != null
                                                            && gn.getNodeValue()
                                                                    .equals("payCode")) {
                                                        paygoods.setPayCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue()
                                                                    .equals("nextCycle")) {
                                                        paygoods.setNextCycle(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue()
                                                            .equals("productNum")) {
                                                        paygoods.setProductNum(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "cmccCode")) {
                                                        paygoods.setCmccCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "cuccCode")) {
                                                        paygoods.setCuccCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "ctccCode")) {
                                                        paygoods.setCtccCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "feeCode")) {
                                                        paygoods.setFeeCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "contentCode")) {
                                                        paygoods.setContentCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "productId")) {
                                                        paygoods.setProductId(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "goodsubid")) {
                                                        paygoods.setGoodsubid(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "productCode")) {
                                                        paygoods.setProductCode(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "requestId")) {
                                                        paygoods.setRequestId(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "appCharageId")) {
                                                        paygoods.setAppChargeId(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }
                                                    if (gn != null
                                                            && gn.getNodeValue().equals(
                                                                    "isRepeat")) {
                                                        paygoods.setIsRepeat(pdNode
                                                                .getAttributes()
                                                                .getNamedItem("value")
                                                                .getNodeValue());
                                                    }

                                                }
                                            }
                                        }

                                        // Paygoods are keyed by goodsId, so a later paygood with
                                        // the same goodsId replaces the earlier one within this
                                        // paytype.
                                        paytype.getPaygoods().put(
                                                paygoods.getGoodsId(), paygoods);
                                    }
                                }
                            }
                        }
                        // Added only after its channel properties and paygoods are complete,
                        // keeping paytypes in document order.
                        twPayConfig.getPaytypes().add(paytype);
                    }

                }
            }

        }
    }

    /**
     * Reads only application/applicationId and channels/channelsId from the root's children and
     * returns them as channelsId then applicationId. An id not found stays null, and a repeated
     * element keeps its last value.
     */
    private String[] parseChannelIdAndAppId(Element element) {
        NodeList nodelist = element.getChildNodes();// 代表所选节点的所有子节点的节点列表。
        int size = nodelist.getLength();
        String channelsid = null;
        String appid = null;
        for (int i = 0; i < size; i++) {
            Node node = nodelist.item(i);
            String nodeName = node.getNodeName();

            if (nodeName.equals("application")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("applicationId");

                if (node != null) {
                    appid = node.getNodeValue();
                }

            }

            if (nodeName.equals("channels")
                    && node.getNodeType() == Node.ELEMENT_NODE) {
                NamedNodeMap attributes = node.getAttributes();

                // 获得该节点下的所有属性
                node = attributes.getNamedItem("channelsId");
                if (node != null) {
                    channelsid = node.getNodeValue();
                }
            }
        }
        return new String[] { channelsid, appid };

    }

    /**
     * Decodes a stored config string into twPayConfig. The signed form is parsed only when
     * Rsa.doCheck passes, and a failing check parses nothing. If the split or check throws, the
     * whole string is decrypted as an unsigned config instead, and a failure there leaves
     * twPayConfig untouched.
     */
    private void decryptConfig(String s, TwPayConfig twPayConfig) {
        String stringConfig;
        try {
            // For ABC-XYZ, des is ABC and pub is XYZ; for text without a dash, substring(0, -1)
            // throws and control moves to the unsigned path in the catch.
            String des = s.substring(0, s.indexOf("-"));
            String pub = s.substring(s.indexOf("-") + 1, s.length());
            if (Rsa.doCheck(des, pub, CONFIG_PUBLICKEY)) {
                stringConfig = Des.decrypt(des);
                parseConfig(new ByteArrayInputStream(stringConfig.getBytes()),
                        twPayConfig);
            }
        } catch (Exception e) { // 兼容没有签名的版本
            try {
                stringConfig = Des.decrypt(s);
            } catch (Exception e1) {
                return;
            }
            parseConfig(new ByteArrayInputStream(stringConfig.getBytes()),
                    twPayConfig);
        }
    }

    /**
     * @Description 第一次使用assets下的配置文件 取渠道id和appid
     * */
    private String[] decryptChannelIdAndAppId(String s) {
        // Same signed-then-unsigned decoding as decryptConfig, but returns the two ids; null when
        // the check fails or both decryptions fail.
        String[] channelIdAndAppId = null;
        String stringConfig;
        try {
            String des = s.substring(0, s.indexOf("-"));
            String pub = s.substring(s.indexOf("-") + 1, s.length());
            if (Rsa.doCheck(des, pub, CONFIG_PUBLICKEY)) {
                stringConfig = Des.decrypt(des);
                channelIdAndAppId = parseChannelIdAndAppId(new ByteArrayInputStream(
                        stringConfig.getBytes()));
            }
        } catch (Exception e) { // 兼容没有签名的版本
            try {
                stringConfig = Des.decrypt(s);
            } catch (Exception e1) {
                return channelIdAndAppId;
            }
            channelIdAndAppId = parseChannelIdAndAppId(new ByteArrayInputStream(
                    stringConfig.getBytes()));
        }
        return channelIdAndAppId;
    }

    /**
     * Null until a parse has read a matching paytype. It reflects the most recently parsed config,
     * whether bundled, downloaded or sent by the server.
     */
    public String getAppId() {
        return appId;
    }

    /**
     * Same source and timing as getAppId.
     */
    public String getAppKey() {
        return appKey;
    }

    /**
     * 检查是否有新版本
     * 
     * @param activity
     * @param iUpdateCallback
     * @param allowedNetworkTypes
     */
    void checkUpdate(Activity activity, IUpdateCallback iUpdateCallback,
            int allowedNetworkTypes) {
        // Delegates straight to the UpdateManager singleton; none of this service's config state
        // is used.
        UpdateManager.getUpdateManager().checkAppUpdate(activity, iUpdateCallback,
                allowedNetworkTypes);
    }

    /**
     * Description 从assets下的配置文件中读取渠道id和appid
     * */
    public String[] getChannelIdAndAppId() {

        String[] channelIdAndAppId=readAssetsChannelIdAndAppId("channelid");
        System.out.println(channelIdAndAppId);
        // The returned array is decoded fresh from the bundled twpay.xml, so a downloaded config
        // never affects it. It holds channelsId then applicationId, or is null when the asset
        // cannot be decoded.
        return readAssetsChannelIdAndAppId("channelid");
    }
}
