package com.dordetro.sdk;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;

import java.io.File;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

public class ImageUtil {
	/**
	 * Stretch regions of a nine-patch image, as start and end pairs in the image without its
	 * 1-px marker border.
	 */
	public static class NinePatchInfo {
		public int[] xDivs;
		public int[] yDivs;
	}

	/**
	 * The bitmap in the file, or null when the file is absent.
	 */
	public static Bitmap loadBitmap(File file) {
		// decodeFile can still return null when the file's data is not an image.
		if (!file.exists())
			return null;
		return BitmapFactory.decodeFile(file.getPath());
	}

	/**
	 * Reads the stretch regions from the black markers of the top row (xDivs) and the left
	 * column (yDivs).
	 */
	public static NinePatchInfo getNinePatchInfo(Bitmap bitmap) {
		NinePatchInfo info = new NinePatchInfo();
		info.xDivs = readDivs(bitmap, bitmap.getWidth(), true);
		info.yDivs = readDivs(bitmap, bitmap.getHeight(), false);
		return info;
	}

	private static int[] readDivs(Bitmap bitmap, int length, boolean topRow) {
		// There are never more transitions than pixels, so length bounds the count.
		int[] divs = new int[length];
		int count = 0;
		boolean inside = false;
		// Index 0 is the marker border's corner, so the scan starts at 1.
		for (int i = 1; i < length; i++) {
			// The last pixel is forced unmarked: it is the far border, and it closes a region
			// still open.
			boolean marked = i < length - 1 && (topRow ? bitmap.getPixel(i, 0) : bitmap.getPixel(0, i)) == Color.BLACK;
			if (marked != inside) {
				// i - 1 gives the position in the inner image: black at 3 to 6 gives 2 and 6, with
				// the end exclusive.
				divs[count++] = i - 1;
				inside = marked;
			}
		}
		int[] result = new int[count];
		System.arraycopy(divs, 0, result, 0, count);
		return result;
	}

	/**
	 * Builds the serialized nine-patch chunk that NinePatch and NinePatchDrawable take: a 32-byte
	 * header (counts, offsets, no padding), the divs, then one colour per region, all "no colour".
	 */
	public static ByteBuffer buildNinePatchChunk(int[] xDivs, int[] yDivs) {
		// One colour per grid cell: 2 x-divs and 2 y-divs give 3 x 3 = 9.
		int numColors = (xDivs.length + 1) * (yDivs.length + 1);
		ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.length + yDivs.length + numColors))
				.order(ByteOrder.nativeOrder());
		// Each count is a single byte; a count above 127 wraps in the cast.
		buffer.put((byte) 0);
		buffer.put((byte) xDivs.length);
		buffer.put((byte) yDivs.length);
		buffer.put((byte) numColors);
		// The x-divs start right after the 32-byte header.
		buffer.putInt(32);
		// The y-divs follow the x-divs: with 2 x-divs they start at 40.
		buffer.putInt(32 + 4 * xDivs.length);
		// Padding left, right, top and bottom, all zero.
		buffer.putInt(0).putInt(0).putInt(0).putInt(0);
		// The colours follow both div arrays: 32 + 4 * 4 = 48 in the test.
		buffer.putInt(32 + 4 * (xDivs.length + yDivs.length));
		for (int div : xDivs)
			buffer.putInt(div);
		for (int div : yDivs)
			buffer.putInt(div);
		for (int i = 0; i < numColors; i++)
			buffer.putInt(1);
		// The position is left at the end; read with absolute gets or array(), or rewind first.
		return buffer;
	}
}
