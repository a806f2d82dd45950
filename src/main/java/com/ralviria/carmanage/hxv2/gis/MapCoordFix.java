/*
 * Passes a coordinate pair through Converter.getEncryPoint only when it lies inside a fixed box.
 * Otherwise it returns the input unchanged, and it returns {0, 0} if conversion throws.
 */
package com.ralviria.carmanage.hxv2.gis;

public class MapCoordFix {
	public static double[] Fix(double x, double y){
		double[] result = new double[]{x, y};
		//防止0坐标加密
		if(Math.abs(x) <= 1 || Math.abs(y) <= 1){
			return result;
		}
		//防止在国外加密
		if(x <= 70 || x >= 136 || y <= 1 || y >= 54){
			return result;
		}
		try{
			Converter o = new Converter();
			Point p = o.getEncryPoint(x, y);
			result = new double[]{p.getX(), p.getY()};
			return result;
		}catch(Exception ex){
			return new double[]{0, 0};
		}
	}
}
