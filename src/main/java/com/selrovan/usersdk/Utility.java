/*
 * Static helpers that split a file into 1 MiB parts, encode and decode bytes as six-bit text with
 * escapes, and parse URL parameters. Others read and write files under a hidden .sys_prefer
 * directory on external storage, check for Wi-Fi and show a plain alert. The encoder and decoder
 * share one alphabet and its reverse lookup table, which the static block builds once.
 */
package com.selrovan.usersdk;

import android.app.AlertDialog;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLDecoder;

public class Utility {


	/**
	 * Reads a fixed source file from the working directory and writes parts named framework1.apk,
	 * framework2.apk and so on into subs/, which must already exist.
	 */
	public static void splitApk(String args[]) throws IOException {
		String srcFileName = "com.example.market_2651_30036862";
		String filename = srcFileName + ".apk";
		String order = "framework";
		String saveDir = "subs/";
		File srcFile = new File(filename);
		FileInputStream reader = new FileInputStream(srcFile);

		FileOutputStream writer;
		int count = 1;

		// Split the source file into parts of 1 MB each
		while (true) {
			writer = new FileOutputStream(new File(saveDir + order + count
					+ ".apk"));

			int buffer = 1024;
			byte[] buf = new byte[buffer];
			// 1024 reads of 1024 bytes make 1 MiB per part: a 2.5 MiB file yields two full parts
			// and a third of 0.5 MiB.
			int roundCount = (1024 * 1024) / buf.length;
			
			int index = 0;
			for (index = 0; index < roundCount; index++) {
				int len = reader.read(buf);
				if (len > 0) {
					writer.write(buf, 0, len);
				}
				// A read shorter than the buffer is taken as the end of input and closes both
				// streams.
				if (len < buf.length) {
					reader.close();
					writer.close();
					return;
				}
			}
			writer.close();
			count++;
		}
	}

	/**
	 * Sixty-four symbols, one per six-bit value; the encoder writes 'i', '+' and '/' as two-letter
	 * escapes.
	 */
	private static char[] base62Alphabet = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/"
			.toCharArray();

	/**
	 * Reverse table indexed by character code, giving each symbol's six-bit value; characters
	 * outside the alphabet map to zero.
	 */
	private static byte[] base62Lookup = new byte[256];

	static {
		for (int i = 0; i < base62Alphabet.length; i++) {
			base62Lookup[base62Alphabet[i]] = (byte) i;
		}
	}

	/**
	 * Base62 string to byte array
	 * 
	 * @param s
	 *            Base62 string
	 * @return byte array
	 */

	public static byte[] decodeBase62(String s) {
		if (s != null) {
			char[] input = s.toCharArray();
			ByteArrayOutputStream out = new ByteArrayOutputStream(input.length);
			int buffer = 0, bits = 0;
			for (int i = 0; i < input.length; i++) {
				char c = input[i];
				// Reverses the encoder's escapes: "ia" gives 'i', "ib" gives '+', "ic" gives '/',
				// and an 'i' followed by anything else is read as itself without consuming the
				// next character.
				if (c == 'i') {
					c = input[i + 1];
					if (c == 'a') {
						c = 'i';
						i++;
					} else if (c == 'b') {
						c = '+';
						i++;
					} else if (c == 'c') {
						c = '/';
						i++;
					} else {
						c = 'i';
					}
				}
				// Six bits are appended per symbol and a byte is emitted once eight are pending;
				// fewer than eight leftover bits at the end are dropped, so "AA" decodes to one
				// zero byte.
				buffer = (buffer << 6) | base62Lookup[c];
				bits += 6;
				while (bits > 7) {
					bits -= 8;
					out.write(buffer >> bits);
					buffer &= ((1 << bits) - 1);
				}
			}
			return out.toByteArray();
		}
		return null;
	}

	/**
	 * Parse URL-encoded key=value pairs separated by '&' into a bundle
	 * 
	 * @param s
	 *            URL query or fragment string
	 * @return bundle of the decoded parameters
	 */
	public static Bundle decodeUrl(String s) {

		// Pairs without '=' or with an empty value are skipped, anything after a second '=' is
		// lost ("a=b=c" gives a to "b"), and a repeated key keeps its last value.
		Bundle params = new Bundle();

		if (s != null) {
			String array[] = s.split("&");
			for (String parameter : array) {
				String v[] = parameter.split("=");
				if (v.length > 1) {
					params.putString(URLDecoder.decode(v[0]),
							URLDecoder.decode(v[1]));
				}
			}
		}
		return params;
	}

	/**
	 * Base62 byte array to string
	 * 
	 * @param input
	 *            A byte array
	 * @return Base62 string
	 */
	public static String encodeBase62(byte[] input) {
		// The capacity of twice the input length is only a starting size; the buffer grows if
		// escapes make the text longer.
		StringBuffer b = new StringBuffer(input.length << 1);
		int buffer = 0, bits = 0;
		for (int i = 0; i < input.length; i++) {
			buffer = (buffer << 8) | (input[i] & 0xff);
			bits += 8;
			// Each input byte adds eight bits and each full six-bit group becomes a symbol, so 3
			// bytes give exactly 4 symbols before escapes.
			while (bits > 5) {
				bits -= 6;
				char c = base62Alphabet[buffer >> bits];
				b.append(c == 'i' ? "ia" : c == '+' ? "ib" : c == '/' ? "ic"
						: Character.valueOf(c));
				buffer &= ((1 << bits) - 1);
			}
		}
		// The leftover bits are shifted left and padded with zero bits to form one last symbol, so
		// the single byte 0 encodes as "AA".
		if (bits > 0) {
			char c = base62Alphabet[buffer << (6 - bits)];
			b.append(c == 'i' ? "ia" : c == '+' ? "ib" : c == '/' ? "ic"
					: Character.valueOf(c));
		}
		return b.toString();
	}

	/**
	 * Returns the file only when storage is mounted and the file already exists; the directory is
	 * created as a side effect even when null comes back.
	 */
	public static File getRawFile2SD(String filename) {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/.sys_prefer/");// 获取扩展存储设备的文件目录
			if (!file.exists())
				file.mkdirs();
			File saveFile = new File(file.getAbsolutePath() + "/" + filename);
			if (saveFile.exists())
				return saveFile;
		}
		return null;
	}

	/**
	 * Unlike the other storage helpers, this does not check that external storage is mounted.
	 */
	public static String getShareDir() {
		File file = new File(Environment.getExternalStorageDirectory().getPath()
				+ "/.sys_prefer/");// 获取扩展存储设备的文件目录
		if (!file.exists())
			file.mkdirs();
		return file.getAbsolutePath() + "/";
	}

	public static boolean isWifi(Context context) {
		ConnectivityManager connectivityManager = (ConnectivityManager) context
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo wifi = connectivityManager.getActiveNetworkInfo();
		// Only the active network counts; with no active network the result is false.
		if (wifi != null && wifi.getType() == ConnectivityManager.TYPE_WIFI) {
			return true;
		}
		return false;
	}

	/**
	 * Parse a URL query and fragment parameters into a bundle
	 * 
	 * @param url
	 *            URL with query and fragment parameters
	 * @return bundle of URL query and fragment parameters
	 */
	public static Bundle parseUrl(String url) {
		// Fragment parameters are added after query ones, so a key in both keeps the fragment
		// value; a malformed URL gives an empty bundle, and a missing query or fragment adds
		// nothing.
		try {
			URL u = new URL(url);
			Bundle params = decodeUrl(u.getQuery());
			params.putAll(decodeUrl(u.getRef()));
			return params;
		} catch (MalformedURLException e) {
			return new Bundle();
		}
	}

	public static byte[] readFileFromSD(String name) throws IOException {
		byte[] byteArray = null;
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {

			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/.sys_prefer/" + name);
			if (file.exists()) {
				FileInputStream in = new FileInputStream(file);
				// The array is sized from available() and filled by one read; null comes back when
				// storage is unmounted or the file is missing.
				byteArray = new byte[in.available()];
				in.read(byteArray);
				in.close();
			}
		}

		return byteArray;
	}

	public static void saveFile2SD(String name, byte[] byteArray)
			throws IOException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File sdReference = new File(Environment
					.getExternalStorageDirectory().getPath()
					+ "/.sys_prefer");
			if (!sdReference.exists())
				sdReference.mkdirs();

			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/.sys_prefer/" + name);
			if (!file.exists())
				file.createNewFile();

			// Existing contents are overwritten; when storage is not mounted nothing is written
			// and no error is raised.
			FileOutputStream out = new FileOutputStream(file);
			out.write(byteArray);
			out.close();

		}
	}

	public static File saveRawFile2SD(String filename, InputStream[] pis)
			throws IOException {
		if (Environment.getExternalStorageState().equals(
				Environment.MEDIA_MOUNTED)) {
			File file = new File(Environment.getExternalStorageDirectory()
					.getPath() + "/.sys_prefer/");// 获取扩展存储设备的文件目录
			if (!file.exists())
				file.mkdirs();
			// The name is appended with no separator, so it needs a leading '/' to land inside
			// .sys_prefer.
			File saveFile = new File(file.getAbsolutePath() + filename);
			if (!saveFile.exists()) {
				saveFile.createNewFile();
			}
			OutputStream out = new FileOutputStream(saveFile);
			byte[] buffer = new byte[1024];
			int index;
			// Streams are copied in array order into one file and each is closed once drained, so
			// the result is their concatenation.
			for (InputStream pi : pis) {
				while (true) {
					index = pi.read(buffer);
					if (index == -1) {
						break;
					}
					out.write(buffer, 0, index);
				}
				out.flush();
				pi.close();
			}
			out.close();
			return saveFile;
		}
		return null;
	}

	public static void showAlert(Context context, String title, String message) {
		AlertDialog.Builder builder = new AlertDialog.Builder(context);
		builder.setTitle(title);
		builder.setMessage(message);
		builder.create().show();
	}

}
