/*
 * Renders ZXing bit matrices as Android bitmaps: a QR code in a chosen colour on white, or a
 * CODE_128 barcode in black. Each instance keeps the requested size and passes it to the encoder
 * on each call.
 */
package cn.selletia.heartsafetymerchant.utils;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.io.UnsupportedEncodingException;
import java.util.Hashtable;

/**
 * 生成二维码与条形码
 */

public class Ecode {
	/**
	 * The width and height are only requests passed to the encoder; the bitmap takes the matrix's
	 * actual size.
	 */
	public Ecode(int width, int height) {
		this.width = width;
		this.height = height;
	}

	private int width;
	private int height;

	/**
	 * 利用ZXing生成二维码图片
	 *
	 * @param twodimensioncode
	 *            二维码字符串内容
	 * @param color
	 *            生成二维码的颜色
	 * @return 返回生成的二维码的图片
	 */
	public Bitmap drawTwoDimensionCode(String twodimensioncode, int color)
			throws WriterException, UnsupportedEncodingException {
		// 为二维码位图设置参数
		Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
		// Hint values are given as strings: "H" for the error-correction level and "2" for the
		// quiet-zone width in modules.
		hints.put(EncodeHintType.CHARACTER_SET, "UTF-8");
		// 设置二维码容错率，级别有L（7%）、M（15%）、Q（25%）、H（30%）
		hints.put(EncodeHintType.ERROR_CORRECTION, "H");
		hints.put(EncodeHintType.MARGIN, "2");

		// 将二维码字符串从utf-8转换为iso-8859-1，否则中文信息将出现乱码
		twodimensioncode = new String(twodimensioncode.getBytes("utf-8"),
				"ISO-8859-1");
		BitMatrix matrix = new MultiFormatWriter().encode(twodimensioncode,
				BarcodeFormat.QR_CODE, width, height, hints);
		// 获取二维码位图宽高
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		int halfW = width / 2;
		int halfH = height / 2;
		int[] pixels = new int[width * height];
		// 扫描二维码位图像素，并根据二维码颜色生成相应的Java位图文件
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					// The pixel array is row-major, so index y * width + x matches the stride that
					// setPixels is given.
					pixels[y * width + x] = color;
				} else {
					// Unset modules are made opaque white, so the code has a solid background
					// whatever colour is chosen.
					pixels[y * width + x] = 0xffffffff;
				}
			}
		}
		// 生成二维码Java图片
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}

	/**
	 * 利用ZXing生成条形码图像
	 *
	 * @param barcode
	 *            条形码图像字符串内容
	 * @return 返回生成的条形码图像
	 */
	public Bitmap drawBarCode(String barcode) throws WriterException,
			UnsupportedEncodingException {
		// 将条形码字符串从utf-8转换为iso-8859-1，否则中文信息将出现乱码
		barcode = new String(barcode.getBytes("utf-8"), "ISO-8859-1");
		// No hints are passed, so the encoder's default margin and charset handling apply.
		BitMatrix matrix = new MultiFormatWriter().encode(barcode,
				BarcodeFormat.CODE_128, width, height);
		// 获取条形码图像宽高
		int width = matrix.getWidth();
		int height = matrix.getHeight();
		// Java zero-fills int arrays, so unset bar pixels stay 0, which is fully transparent; only
		// the bars are painted opaque black.
		int[] pixels = new int[width * height];
		// 扫描条形码图像像素
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				if (matrix.get(x, y)) {
					pixels[y * width + x] = 0xff000000;
				}
			}
		}
		// 生成条形码Java图像
		Bitmap bitmap = Bitmap.createBitmap(width, height,
				Bitmap.Config.ARGB_8888);
		bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
		return bitmap;
	}
}
