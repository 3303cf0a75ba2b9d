/*
 * Shrinks or enlarges an image by nearest-neighbour sampling: scaleToFit picks a single
 * fixed-point ratio with 9 fractional bits, and resample copies one source row per output row,
 * picking pixels along it by that ratio.
 */
package app.imaging;

import javax.microedition.lcdui.Graphics;
import javax.microedition.lcdui.Image;

public class ImageScaler {

public static Image scaleToFit(Image input, int width, int height){

		if(input == null)
			return null;
		
		int iw = input.getWidth();
		int ih = input.getHeight();
		int precision = 9;
		// The larger of the two ratios keeps the aspect and fits the box; width and height must be
		// non-zero. For 100x50 into 40x40: max(51200/40, 25600/40) = 1280, i.e. 2.5, giving a
		// 40x20 result.
		int ratio = 
			Math.max((iw<<precision)/width,(ih<<precision)/height);
		
		return resample(input, 0, ratio, precision);
	}

public static Image resample(Image input, int direction, int ratio, int precision){
	Image s = null;
	if (input == null)
		return s;
    int iw = input.getWidth();
    int ih = input.getHeight();
    int vector[] = new int[iw];
    int ow = (iw<<precision)/ratio;
    int oh = (ih<<precision)/ratio;
    int i = 0;
    int adl[] = new int[ow];
    s = Image.createImage(ow, oh);
    if (s == null)
        return null;
    Graphics g = s.getGraphics();
    if (g == null || vector == null || adl == null)
        return null;
    // source position in fixed point: x stays at the left edge, y advances by ratio per output row
    int cx = 0, cy = 0, cxv, cyv; 
    for (cyv=0; cyv<oh; cyv++) {
        cxv=0;
        input.getRGB(vector, 0, iw, 
        		Math.max(0, Math.min(iw-1, cx>>precision)), 
        		Math.max(0, Math.min(ih-1, cy>>precision)), 
        		iw, 1);
        // Output pixel i takes source column cxv>>precision, and cxv grows by ratio for each
        // output pixel.
        for (i=0; i<ow; i++) {
	        adl[i]= vector[Math.max(0, Math.min(vector.length, cxv>>precision))];
	        cxv+=ratio;
        }
        g.drawRGB(adl, 0,ow, 0, cyv, ow, 1, false);
        cy+=ratio;
    }
    return s;
}

}
