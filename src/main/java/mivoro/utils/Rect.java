/*
 * Holds a rectangle as an x, y position and a dx, dy extent in one four-element array, with copy
 * and set operations.
 */
package mivoro.utils;

public class Rect {

	/**
	 * Slots are x, y, dx, dy in that order.
	 */
	int[] iValue = new int[4];
	
	public Rect() {
		super();
		iValue[0]=0;
		iValue[1]=0;
		iValue[2]=0;
		iValue[3]=0;
		
	}
	
	public Rect(int iX, int iY, int iDx, int iDy) {
		super();
		iValue[0]=iX;
		iValue[1]=iY;
		iValue[2]=iDx;
		iValue[3]=iDy;
	}
	
	/**
	 * Copies the four values, so later changes to r do not affect this rectangle.
	 */
	public Rect(Rect r) {
		super();
		iValue[0]=r.iValue[0];
		iValue[1]=r.iValue[1];
		iValue[2]=r.iValue[2];
		iValue[3]=r.iValue[3];
	}
	
	//setter
	public void setRect(int iX, int iY, int iDx, int iDy) {
		iValue[0]=iX;
		iValue[1]=iY;
		iValue[2]=iDx;
		iValue[3]=iDy;
	}
	
	public void setRect(Rect r) {
		iValue[0]=r.iValue[0];
		iValue[1]=r.iValue[1];
		iValue[2]=r.iValue[2];
		iValue[3]=r.iValue[3];
	}
	
	//getter
	public Rect getRect(){
		// Returns this same object rather than a copy, so changes made through the result change
		// this rectangle.
		return this;
	}
	
	public int getX(){
		return iValue[0];
	}
	public int getY(){
		return iValue[1];
	}
	public int getDx(){
		return iValue[2];
	}
	public int getDy(){
		return iValue[3];
	}
}
