/*
 * Builds and caches two user-agent strings. The HTTP API one is made of "key/value" pairs from
 * UA_PAIRS. The WebView one is the platform's default WebView UA followed by the API string. init
 * must run first: it stores the Application used for the WebView lookup and sets AppName and
 * AppVersion, and pairs still null are left out. Both caches fill lazily under the class lock, and
 * invalidCurrentUserAgent clears them together. convertToSecureCheckUA separately signs a query
 * string by sorting its parameters, adding a time-based _tt value and taking an MD5 hex digest of
 * the rebuilt query.
 */
package com.lanvitor.android.utils.useragent;

import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.webkit.WebSettings;
import android.webkit.WebView;

import java.io.UnsupportedEncodingException;
import java.lang.reflect.Constructor;
import java.net.URLDecoder;
import java.net.URLEncoder;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.TreeMap;

/**
 * 获取 useragent
 *
 */
public final class UserAgentUtil {

  /**
   * Hex and MD5 helpers used only to sign the rebuilt query in convertToSecureCheckUA.
   */
  static final class CipherUtil {
    private static final char[] HEX_DIGITS = {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'A', 'B', 'C', 'D', 'E', 'F'};

    public static String toHexString(byte[] bytes) {
      if (bytes == null) {
        return null;
      } else if (bytes.length == 0) {
        return "";
      }

      // Each byte becomes two uppercase hex chars, high nibble first. The 0x0F mask discards sign
      // extension, so byte -1 gives "FF" and 0x3F gives "3F".
      final char[] chars = new char[bytes.length << 1];
      for (int i = 0; i < bytes.length; ++i) {
        chars[i << 1] = HEX_DIGITS[(bytes[i] >> 4) & 0x0F];
        chars[(i << 1) + 1] = HEX_DIGITS[bytes[i] & 0x0F];
      }
      return String.valueOf(chars);
    }

    /**
     * Any failure, such as an unknown algorithm name, is rethrown unchecked, so callers need no
     * try block.
     */
    public static byte[] hash(String algo, byte[] content) {
      try {
        final MessageDigest digest = MessageDigest.getInstance(algo);
        return digest.digest(content);
      } catch (Throwable e) {
        throw new RuntimeException(e);
      }
    }

    public static String md5(byte[] content) {
      return toHexString(hash("MD5", content));
    }
  }

  /**
   * Source of the API UA. Iteration follows HashMap order, so pair order in the string is neither
   * sorted nor insertion order. The static block, init and the lazy builder all write to this map.
   */
  public static final Map<String, String> UA_PAIRS = new HashMap<String, String>();

  private static Application sApplication;

  private static String sHttpApiUserAgent;
  private static String sWebViewUserAgent;

  static {
    UA_PAIRS.put("Platform", "Android");
    UA_PAIRS.put("Jockey", "true");
    // OS release and model pass through getValidValue, so any string with characters outside
    // printable ASCII is URL-encoded.
    UA_PAIRS.put("OSVersion", getValidValue(Build.VERSION.RELEASE));
    UA_PAIRS.put("Device", getValidValue(Build.MODEL));
    UA_PAIRS.put("DalvikVersion", System.getProperty("java.vm.version"));
    UA_PAIRS.put("AppName", null);
    UA_PAIRS.put("AppVersion", null);
  }

  private static class NewApiWrapper {
    static String getDefaultUserAgent(Context context) {
      return WebSettings.getDefaultUserAgent(context);
    }
  }

  /**
   * API 17 and later use the public static call. Older levels construct a WebSettings
   * reflectively, and if that throws they fall back to a throwaway WebView that is destroyed after
   * reading. If everything fails, the result is "".
   */
  static String getDefaultWebViewUserAgent(Context context) {
    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
      return NewApiWrapper.getDefaultUserAgent(context);
    } else {
      Class<?> cls = WebSettings.class;
      try {
        Constructor<?> ctor = cls.getDeclaredConstructor(Context.class, WebView.class);
        ctor.setAccessible(true);
        try {
          Object settings = ctor.newInstance(context, null);
          return ((WebSettings) settings).getUserAgentString();
        } finally {
          // Accessibility is reset in finally, so it is restored even when construction throws.
          ctor.setAccessible(false);
        }
      } catch (Exception e) {
        System.err.println("API level: " + Build.VERSION.SDK_INT + ", error: " + e);
        String defaultUA = "";
        WebView dummyWebView;
        try {
          dummyWebView = new WebView(context);
          defaultUA = dummyWebView.getSettings().getUserAgentString();
          dummyWebView.destroy();
        } catch (Exception e1) {
          // The message depends on whether the UA was already read. If only destroy failed, the UA
          // read before it is still returned.
          System.err.println(defaultUA.isEmpty()
              ? "Can't create WebView instance to get UA"
              : "Got UA, but something was wrong: " + e1);
        }

        return defaultUA;
      }
    }
  }

  static String getSystemUserAgent() {
    return System.getProperty("http.agent");
  }

  /**
   * Strings made entirely of printable ASCII (space to '~') or tab are returned unchanged. At the
   * first other character, the whole string is URL-encoded as UTF-8, for example "Pixel é" becomes
   * "Pixel+%C3%A9".
   */
  private static String getValidValue(String value) {
    final int len = value.length();
    for (int i = 0; i < len; ++i) {
      char ch = value.charAt(i);
      if ((ch > 31 || ch == '\t') && ch < 127) {
        continue;
      }
      try {
        return URLEncoder.encode(value, "UTF-8");
      } catch (Exception e) {
        e.printStackTrace();
        return "";
      }
    }
    return value;
  }

  /**
   * Joins each non-null pair as "key/value" with single spaces and removes the trailing space. For
   * example, Platform=Android and Jockey=true give "Platform/Android Jockey/true" in map order.
   */
  private static String generateUserAgentString(Map<String, String> params) {
    StringBuilder builder = new StringBuilder();
    for (Map.Entry<String, String> entry : params.entrySet()) {
      String value = entry.getValue();
      if (value == null) {
        continue;
      }
      String key = entry.getKey();
      builder.append(key).append("/").append(valueEncode(value)).append(' ');
    }
    if (builder.length() > 0) {
      builder.deleteCharAt(builder.length() - 1);
    }

    return builder.toString();
  }

  /**
   * Slashes and spaces first become '+'. URL-encoding then turns those into %2B, which is mapped
   * back to '+'. So "8.0 beta/1" becomes "8.0+beta+1", and a literal '+' stays '+'.
   */
  private static String valueEncode(String value) {
    String subReplace = value.replaceAll("[/ ]", "+");

    try {
      return URLEncoder.encode(subReplace, "UTF-8").replaceAll("%2[Bb]", "+");
    } catch (UnsupportedEncodingException ignored) {
      return subReplace;
    }
  }

  private static String replaceNonAsciiChar(String str, char replacement) {
    StringBuilder builder = null;
    int len = str.length();
    for (int i = 0; i < len; i++) {
      char ch = str.charAt(i);
      if ((ch > 31 || ch == '\t') && ch < 127) {
        if (builder != null) {
          builder.append(ch);
        }
      } else {
        if (builder == null) {
          builder = new StringBuilder(str.length());
          builder.append(str.substring(0, i));
        }
        if (ch > 0) {
          builder.append(replacement);
        }
      }
    }
    return builder != null ? builder.toString() : str;
  }

  /**
   * Caches are not cleared here, so if a UA was already built, new app name or version values only
   * appear after invalidCurrentUserAgent. AppPackageInfo.init supplies the package manager that
   * find uses later.
   */
  public static void init(Application application, String appName, String appVersion) {
    sApplication = application;
    AppPackageInfo.init(application.getPackageManager());
    UA_PAIRS.put("AppName", appName);
    UA_PAIRS.put("AppVersion", appVersion);
  }

  public static String getLanvitorHttpApiUserAgent() {
    // The unlocked check skips locking once the value is built. The second check inside the lock
    // stops two threads from both building it.
    if (sHttpApiUserAgent == null) {
      synchronized (UserAgentUtil.class) {
        if (sHttpApiUserAgent == null) {
          // Adds "vw" as versionName.versionCode and "va" as versionName when AppPackageInfo.find
          // locates these packages. Both keys stay in UA_PAIRS after invalidation.
          AppPackageInfo wxPackageInfo = AppPackageInfo.find("com.tencent.mm");
          if (wxPackageInfo != null) {
            UA_PAIRS.put("vw", wxPackageInfo.getAppVersionName() + "." + wxPackageInfo.getAppVersionCode());
          }
          AppPackageInfo aliPackageInfo = AppPackageInfo.find("com.eg.android.AlipayGphone");
          if (aliPackageInfo != null) {
            UA_PAIRS.put("va", aliPackageInfo.getAppVersionName());
          }
          sHttpApiUserAgent = generateUserAgentString(UA_PAIRS);
        }
      }
    }
    return sHttpApiUserAgent;
  }

  /**
   * 生成 _tt：秒级时间戳 + 两数之和的个位 + 随机选取（可能交换顺序）的两个数字
   */
  public static String randomTT() {
    int[][] array = new int[][]{
        {0, 6}, {1, 5}, {2, 4}, {3, 3},
        {0, 7}, {1, 6}, {2, 5}, {3, 4},
        {0, 8}, {1, 7}, {2, 6}, {3, 5}, {4, 4},
        {0, 9}, {1, 8}, {2, 7}, {3, 6}, {4, 5},
        {7, 9}, {8, 8},
        {8, 9},
        {9, 9}
    };
    Random random = new Random();

    // result ranges over 0..43. Values 0–21 use the pair as listed, and 22–43 use pair result-22
    // with its digits swapped. For example, 30 maps to index 8, where {0,8} becomes {8,0}, so tt
    // is the seconds followed by "880". The array is rebuilt on every call, so the swap never
    // carries over.
    int result = random.nextInt(44);
    if (result >= 22) {
      result = result - 22;

      int temp = array[result][1];
      array[result][1] = array[result][0];
      array[result][0] = temp;

    }

    String tt;
    tt = String.valueOf(System.currentTimeMillis() / 1000) +
        String.valueOf((array[result][0] + array[result][1]) % 10) +
        String.valueOf(array[result][0]) + String.valueOf(array[result][1]);
    return tt;
  }

  /**
   * The whole url argument is treated as a query string: it is split on '&' and '=' directly, so
   * any path text ends up in the first key. Any existing _tt is replaced. The sorted, unencoded
   * query is hashed and the uppercase MD5 hex is prefixed with "1".
   */
  public static String convertToSecureCheckUA(String ua, String url) {
    String rtt = randomTT();
    TreeMap<String, List<String>> params = parseQueryString(url, true);
    params.put("_tt", Collections.singletonList(rtt));

    String qs = buildQueryString(params, false);
    byte[] bytes = qs.getBytes(Charset.forName("UTF-8"));
    String sign = CipherUtil.md5(bytes);
    String rtn = "1" + sign;

    // The result looks like ua + " _tt/<seconds+3 digits> _tn/1<32 hex chars>".
    return ua + " " + "_tt/" + rtt + " " + "_tn/" + rtn;
  }

    /**
     * TreeMap keeps keys sorted, so the signature does not depend on parameter order. Repeated
     * keys collect values in order, "a" without '=' gives a null value, empty pieces from "&&" are
     * skipped, and null or empty input gives an empty map.
     */
    private static TreeMap<String, List<String>> parseQueryString(String qs, boolean decode) {
        String[] pairs;
        if (qs == null || qs.length() == 0) {
            return new TreeMap<String, List<String>>();
        }
        pairs = qs.split("&");
        TreeMap<String, List<String>> params = new TreeMap<String, List<String>>();
        for (String pair : pairs) {
            if (pair.length() == 0) {
                continue;
            }
            String key;
            String value;
            int i = pair.indexOf("=");
            if (i < 0) {
                key = pair;
                value = null;
            } else {
                key = pair.substring(0, i);
                value = pair.substring(i + 1);
            }
            List<String> values = params.get(key);
            if (values == null) {
                values = new ArrayList<String>();
                params.put(key, values);
            }
            try {
                values.add(value == null ? null : (decode ? URLDecoder.decode(value, "UTF-8") : value));
            } catch (UnsupportedEncodingException e) {
                throw new RuntimeException("should never happen", e);
            }
        }
        return params;
    }

    /**
     * A null value writes the key alone, so {a:[1,2], b:[null]} gives "a=1&a=2&b". With encode
     * false, values are written raw.
     */
    private static String buildQueryString(Map<String, List<String>> params, boolean encode) {
        StringBuilder sb = new StringBuilder();
        Set<Map.Entry<String, List<String>>> entrySet = params.entrySet();
        for (Map.Entry<String, List<String>> entry : entrySet) {
            List<String> values = entry.getValue();
            if (values == null) {
                continue;
            }
            for (String value : values) {
                try {
                    sb.append(entry.getKey());
                    if (value != null) {
                        sb.append('=');
                        if(encode){
                            value = URLEncoder.encode(value, "UTF-8");
                        }
                        sb.append(value);
                    }
                    sb.append('&');
                } catch (UnsupportedEncodingException  e) {
                    throw new RuntimeException("should never happen", e);
                }
            }
        }
        if(sb.length() > 0){
            sb.deleteCharAt(sb.length() - 1);
        }
        return sb.toString();
    }

  /**
   * Non-ASCII characters in the default UA become '?' before the API UA is appended. Calling
   * getLanvitorHttpApiUserAgent inside this lock is allowed because Java monitors are reentrant.
   */
  public static String getLanvitorWebViewUserAgent() {
    if (sWebViewUserAgent == null) {
      synchronized (UserAgentUtil.class) {
        if (sWebViewUserAgent == null) {
          //非 ASCII 的字符替换为 ?
          String originUA = replaceNonAsciiChar(getDefaultWebViewUserAgent(sApplication), '?');
          sWebViewUserAgent = originUA + " " + getLanvitorHttpApiUserAgent();
        }
      }
    }

    return sWebViewUserAgent;
  }

  /**
   * Returns early without locking when nothing is cached. Clearing both values makes the next get
   * rebuild them from the current UA_PAIRS.
   */
  public static void invalidCurrentUserAgent() {
    if (sHttpApiUserAgent == null && sWebViewUserAgent == null) {
      return;
    }
    synchronized (UserAgentUtil.class) {
      sHttpApiUserAgent = null;
      sWebViewUserAgent = null;
    }
  }
}
