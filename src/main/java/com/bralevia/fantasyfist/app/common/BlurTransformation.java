/*
 * Blurs a Picasso bitmap with a box filter. Each pass averages every row over a sliding window of
 * 2*radius+1 pixels, repeating the edge pixels, and writes the result transposed. Two passes
 * therefore blur the rows and then the columns. The source bitmap is recycled and a new ARGB_8888
 * bitmap is returned.
 */
package com.bralevia.fantasyfist.app.common;

import android.content.Context;
import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Picasso transformation that blurs the bitmap with a box blur of the given radius.
 */
public class BlurTransformation implements Transformation {

	private final int radius;

	public BlurTransformation(Context context, int radius) {
		this.radius = radius;
	}

	@Override
	public Bitmap transform(Bitmap source) {
		int w = source.getWidth(), h = source.getHeight();
		int[] pixels = new int[w * h], turned = new int[w * h];
		source.getPixels(pixels, 0, w, 0, 0, w, h);
		// Each pass blurs the rows and writes them as columns, so two passes blur both ways.
		blurRows(pixels, turned, w, h);
		blurRows(turned, pixels, h, w);
		Bitmap output = Bitmap.createBitmap(pixels, w, h, Bitmap.Config.ARGB_8888);
		source.recycle();
		return output;
	}

	private void blurRows(int[] in, int[] out, int w, int h) {
		int div = radius * 2 + 1;
		for (int y = 0; y < h; y++) {
			int row = y * w;
			int[] sum = new int[4];
			for (int i = -radius; i <= radius; i++) {
				// Fills the window for x = 0 with edges clamped: radius 2 adds pixels 0,0,0,1,2.
				add(sum, in[row + Math.min(Math.max(i, 0), w - 1)], 1);
			}
			for (int x = 0; x < w; x++) {
				out[x * h + y] = (sum[0] / div) << 24 | (sum[1] / div) << 16 | (sum[2] / div) << 8 | sum[3] / div;
				add(sum, in[row + Math.min(x + radius + 1, w - 1)], 1);
				add(sum, in[row + Math.max(x - radius, 0)], -1);
			}
		}
	}

	private static void add(int[] sum, int color, int sign) {
		for (int i = 0; i < 4; i++) {
			sum[i] += sign * ((color >>> (24 - 8 * i)) & 0xFF);
		}
	}

	@Override
	public String key() {
		// The key includes the radius, so Picasso caches each blur strength separately.
		return "blur(" + radius + ")";
	}
}
