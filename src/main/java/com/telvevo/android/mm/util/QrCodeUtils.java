/*
 * Encodes text as a QR code with ZXing, paints the module matrix into an ARGB bitmap, optionally
 * overlays a logo at the center and saves the result as a JPEG file, reporting success as a
 * boolean.
 */
package com.telvevo.android.mm.util;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.io.FileOutputStream;
import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

public class QrCodeUtils {

	/**
	 * 生成二维码到文件
	 * 
	 * @param text
	 *            二维码内容
	 */
	public static boolean generateQrCodeToFile(String text, int width,
			int height, Bitmap bitmap, String path) {
		try {

			if (text == null || "".equals(text)) {
				return false;
			}

			// 配置参数
			Map<EncodeHintType, Object> hints = new HashMap<EncodeHintType, Object>();
			hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
			// ERROR_CORRECTION H is ZXing's highest level, giving the most redundancy for the area
			// the logo covers.
			hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.H);

			// 开始编码
			QRCodeWriter writer = new QRCodeWriter();
			BitMatrix matrix = writer.encode(text, BarcodeFormat.QR_CODE, width,
					height, hints);

			// 生成像素数组
			int[] pixels = new int[width * height];
			for (int y = 0; y < height; y++) {
				for (int x = 0; x < width; x++) {
					// Pixel (x, y) goes to index y * width + x, matching the row stride of width
					// given to setPixels.
					if (matrix.get(x, y)) {
						pixels[y * width + x] = 0xff000000;// 黑色
					} else {
						pixels[y * width + x] = 0xffffffff;// 白色
					}
				}
			}

			// 使用Bitmap.Config.ARGB_8888生成二维码图片
			Bitmap bitmapMatrix = Bitmap.createBitmap(width, height,
					Bitmap.Config.ARGB_8888);
			bitmapMatrix.setPixels(pixels, 0, width, 0, 0, width, height);

			// 在二维码中间添加小图标
			if (bitmap != null) {
				bitmapMatrix = addLogo(bitmapMatrix, bitmap);
			}
			// addLogo returns null for a zero-sized QR bitmap or a drawing failure, which is
			// reported here as false.
			if (bitmapMatrix == null) {
				return false;
			}
			try (FileOutputStream out = new FileOutputStream(path)) {
				// The result of compress becomes the method's result; try-with-resources closes
				// the stream on every path.
				return bitmapMatrix.compress(Bitmap.CompressFormat.JPEG, 100, out);
			}
		} catch (WriterException | IOException e) {
			e.printStackTrace();
		}
		return false;
	}

	/**
	 * 在二维码中间添加icon
	 */
	private static Bitmap addLogo(Bitmap dstBitmap, Bitmap logoBitmap) {
		if (dstBitmap == null) {
			return null;
		}
		if (logoBitmap == null) { // 不需要添加logo
			return dstBitmap;
		}

		// 获取图片的宽高
		int dstWidth = dstBitmap.getWidth();
		int dstHeight = dstBitmap.getHeight();
		int logoWidth = logoBitmap.getWidth();
		int logoHeight = logoBitmap.getHeight();

		if (dstWidth == 0 || dstHeight == 0) {
			return null;
		}
		if (logoWidth == 0 || logoHeight == 0) {
			return dstBitmap;
		}

		// Scales the logo to a fifth of the QR width: a 500 px code and a 200 px logo give 500 / 5
		// / 200 = 0.5, so the logo is drawn 100 px wide.
		float scaleFactor = dstWidth * 1.0f / 5 / logoWidth;
		Bitmap bitmap = Bitmap.createBitmap(dstWidth, dstHeight,
				Bitmap.Config.ARGB_8888);
		try {
			Canvas canvas = new Canvas(bitmap);
			canvas.drawBitmap(dstBitmap, 0, 0, null);
			// Scaling about the center and then drawing the logo at (500 - 200) / 2 = 150 keeps
			// the logo's center on the pivot, so it stays centered after scaling.
			canvas.scale(scaleFactor, scaleFactor, dstWidth / 2, dstHeight / 2);
			canvas.drawBitmap(logoBitmap, (dstWidth - logoWidth) / 2,
					(dstHeight - logoHeight) / 2, null);

			canvas.save(Canvas.ALL_SAVE_FLAG);
			canvas.restore();
		} catch (Exception e) {
			bitmap = null;
			e.getStackTrace();
		}

		return bitmap;
	}
	

}
