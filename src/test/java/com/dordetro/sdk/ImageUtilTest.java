/*
 * Checks how ImageUtil reads nine-patch markers from a 12x8 bitmap and builds its chunk, and that
 * an absent file loads no bitmap.
 */
package com.dordetro.sdk;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.File;
import java.nio.ByteBuffer;

@RunWith(RobolectricTestRunner.class)
public class ImageUtilTest {
	@Test
	public void ninePatchDivsAreReadFromTheMarkerBorderIntoAChunk() {
		Bitmap bitmap = Bitmap.createBitmap(12, 8, Bitmap.Config.ARGB_8888);
		for (int x = 3; x <= 6; x++)
			bitmap.setPixel(x, 0, Color.BLACK);
		for (int y = 2; y <= 6; y++)
			bitmap.setPixel(0, y, Color.BLACK);
		// This is the last column, which readDivs never counts as a marker.
		bitmap.setPixel(11, 0, Color.BLACK);
		ImageUtil.NinePatchInfo info = ImageUtil.getNinePatchInfo(bitmap);
		// Black x 3..6 opens a region at i=3 and closes it at i=7, each stored as i-1, which gives
		// 2 and 6.
		assertArrayEquals(new int[] { 2, 6 }, info.xDivs);
		assertArrayEquals(new int[] { 1, 6 }, info.yDivs);

		ByteBuffer chunk = ImageUtil.buildNinePatchChunk(info.xDivs, info.yDivs);
		// With 3x3=9 colours, the size is 32+4*(2+2+9)=84 bytes.
		assertEquals(32 + 4 * (2 + 2 + 9), chunk.capacity());
		assertArrayEquals(new byte[] { 0, 2, 2, 9 }, java.util.Arrays.copyOf(chunk.array(), 4));
		assertEquals(32, chunk.getInt(4));
		assertEquals(40, chunk.getInt(8));
		assertEquals(48, chunk.getInt(28));
		// The x divs sit at 32 and 36, the y divs at 40 and 44, and the colours run from 48 to the
		// last one at 80.
		assertEquals(6, chunk.getInt(36));
		assertEquals(1, chunk.getInt(40));
		assertEquals(1, chunk.getInt(48 + 4 * 8));
	}

	@Test
	public void absentFileLoadsNoBitmap() {
		assertNull(ImageUtil.loadBitmap(new File("absent.png")));
	}
}
