// Stand-in for the native blur library: not served by Maven Central; only the member the app
// calls, in plain Java.
package com.commit451.nativestackblur;

import android.graphics.Bitmap;

import java.util.Arrays;

/**
 * Blurs with three passes of a horizontal and a vertical box blur, close to a gaussian blur.
 * Pixels past the edges repeat the edge pixel.
 */
public final class NativeStackBlur {

    private NativeStackBlur() {}

    /**
     * @return a blurred copy of the bitmap; the bitmap itself is left unchanged.
     */
    public static Bitmap process(Bitmap original, int radius) {
        int width = original.getWidth();
        int height = original.getHeight();
        int[] pixels = new int[width * height];
        original.getPixels(pixels, 0, width, 0, 0, width, height);
        for (int pass = 0; pass < 3; pass++) {
            blurLines(pixels, width, height, radius, 1, width);
            blurLines(pixels, height, width, radius, width, 1);
        }
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }

    /**
     * Box-blurs each of the lines of pixels in place, with a running sum per channel. Pixel i of
     * line l is at l * lineStep + i * pixelStep.
     */
    private static void blurLines(int[] pixels, int length, int lines, int radius, int pixelStep, int lineStep) {
        int[] line = new int[length];
        int[] sums = new int[4];
        for (int l = 0; l < lines; l++) {
            int start = l * lineStep;
            for (int i = 0; i < length; i++) {
                line[i] = pixels[start + i * pixelStep];
            }
            Arrays.fill(sums, 0);
            for (int k = -radius; k <= radius; k++) {
                add(sums, line[Math.min(Math.max(k, 0), length - 1)], 1);
            }
            for (int i = 0; i < length; i++) {
                int color = 0;
                for (int c = 0; c < 4; c++) {
                    color |= sums[c] / (2 * radius + 1) << (c * 8);
                }
                pixels[start + i * pixelStep] = color;
                add(sums, line[Math.min(i + radius + 1, length - 1)], 1);
                add(sums, line[Math.max(i - radius, 0)], -1);
            }
        }
    }

    private static void add(int[] sums, int color, int sign) {
        for (int c = 0; c < 4; c++) {
            sums[c] += sign * (color >>> (c * 8) & 0xFF);
        }
    }
}
