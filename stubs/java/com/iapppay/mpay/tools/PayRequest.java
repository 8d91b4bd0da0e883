package com.iapppay.mpay.tools;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Small working replacement for the IAppPay billing SDK's request builder (not available here):
 * keeps the parameters in the order they were added and signs them with the app key.
 */
public class PayRequest {
	private final Map<String, Object> params = new LinkedHashMap<String, Object>();

	public void addParam(String key, Object value) {
		params.put(key, value);
	}

	/** "k=v&k=v...&sign=md5hex(k=v&k=v... + key)", keys and values URL-encoded (UTF-8). */
	public String genSignedUrlParamString(String key) {
		try {
			StringBuilder b = new StringBuilder();
			for (Map.Entry<String, Object> e : params.entrySet()) {
				if (b.length() > 0)
					b.append('&');
				b.append(URLEncoder.encode(e.getKey(), "UTF-8")).append('=')
						.append(URLEncoder.encode(String.valueOf(e.getValue()), "UTF-8"));
			}
			String s = b.toString();
			byte[] digest = MessageDigest.getInstance("MD5").digest((s + key).getBytes("UTF-8"));
			StringBuilder sign = new StringBuilder();
			for (byte d : digest)
				sign.append(String.format("%02x", d & 0xff));
			return s + "&sign=" + sign;
		} catch (UnsupportedEncodingException | NoSuchAlgorithmException e) {
			throw new RuntimeException(e);
		}
	}
}
