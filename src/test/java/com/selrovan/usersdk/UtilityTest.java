/*
 * Unit tests for Utility, run under Robolectric so that Bundle and Environment work. They cover
 * the base-62 text codec and its escapes, URL query and fragment parsing into a Bundle, splitting
 * a file into one-megabyte parts, and joining input streams into one file on external storage.
 */
package com.selrovan.usersdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.os.Bundle;
import android.os.Environment;

import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class UtilityTest {

	@Test
	public void base62EscapesTheThreeSymbolsAndKeepsTails() {
		// symbols 34, 62, 63, 63: 'i', '+', '/', '/'
		byte[] escaped = { (byte) 0x8b, (byte) 0xef, (byte) 0xff };
		String text = Utility.encodeBase62(escaped);
		// Each escaped symbol becomes two characters: 'i' gives "ia", '+' gives "ib" and '/' gives
		// "ic". So three bytes yield eight characters instead of four.
		assertEquals("iaibicic", text);
		assertArrayEquals(escaped, Utility.decodeBase62(text));
		// 0x41 is 01000001. Its first six bits, 010000, are 16, which is 'Q'. The two-bit tail 01,
		// padded to 010000, is 'Q' again, and no '=' is added.
		assertEquals("QQ", Utility.encodeBase62(new byte[] { 0x41 }));
		// one byte leaves a 2-bit tail, two bytes a 4-bit tail
		for (int n = 1; n <= 3; n++) {
			byte[] data = new byte[n];
			// The bytes are 0x41, 0x8e and 0xdb. Three bytes fill four symbols exactly and leave
			// no tail.
			for (int i = 0; i < n; i++) data[i] = (byte) (0x41 + 77 * i);
			assertArrayEquals(data, Utility.decodeBase62(Utility.encodeBase62(data)));
		}
		// A null string gives null, not an empty array.
		assertNull(Utility.decodeBase62(null));
	}

	@Test
	public void parseUrlReadsQueryAndFragmentAndSkipsPairsWithoutValue() {
		// The fragment is read after the query, so its a=3 replaces a=1. "b=" has an empty value
		// and "c" has no '=', so both are left out, and %20 becomes a space.
		Bundle b = Utility.parseUrl("http://h/p?a=1&b=&c&d=x%20y#t=2&a=3");
		assertEquals("3", b.getString("a"));
		assertEquals("x y", b.getString("d"));
		assertEquals("2", b.getString("t"));
		assertFalse(b.containsKey("b"));
		assertFalse(b.containsKey("c"));
		// Text with no query gives an empty Bundle rather than null.
		assertEquals(0, Utility.parseUrl("not a url").size());
		assertEquals(0, Utility.decodeUrl(null).size());
	}

	@Test
	public void splitApkWritesOneMegabyteParts() throws Exception {
		File src = new File("com.example.market_2651_30036862.apk");
		new File("subs").mkdirs();
		FileOutputStream out = new FileOutputStream(src);
		out.write(new byte[1024 * 1024 + 100]);
		out.close();
		Utility.splitApk(new String[0]);
		// The 1,048,676-byte file splits into a 1,048,576-byte part and a 100-byte rest. Part
		// numbers start at 1.
		assertEquals(1024 * 1024, new File("subs/framework1.apk").length());
		assertEquals(100, new File("subs/framework2.apk").length());
		assertFalse(new File("subs/framework3.apk").exists());
	}

	@Test
	public void saveRawFile2SDJoinsStreamsInOrder() throws Exception {
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		File f = Utility.saveRawFile2SD("/joined.apk", new InputStream[] {
				new ByteArrayInputStream("ab".getBytes()), new ByteArrayInputStream("cd".getBytes()) });
		assertEquals("abcd", new String(Files.readAllBytes(f.toPath())));
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
		// With storage removed the call gives null, even when there are no streams to copy.
		assertNull(Utility.saveRawFile2SD("/joined.apk", new InputStream[0]));
	}
}
