/*
 * Edits a bitmap in place with brush composites and a scanline flood fill. _srcPix is a full ARGB
 * copy of the bitmap with two roles. draw snapshots the pixels into it before compositing so
 * undoLastDraw can swap it back. fill instead uses it as the working buffer and writes it back to
 * the bitmap, which overwrites the snapshot, so fill clears both undo and redo.
 */
package com.rallato.coloring;

import android.graphics.Bitmap;

import com.mivavan.graphics.image.composite.Composite;
import com.rallato.coloring.model.History;

public class Coloring {
	private Stack _stack = null; 
	private int _width;
	private int _height;
	private Bitmap _src;
	private int[] _srcPix;
	private boolean mUndoable;
	private boolean mRedoable;

	boolean[] state;
	java.util.Stack<Integer> nextPixels;

	public Coloring(Bitmap bitmap) {
		_width = bitmap.getWidth();
		_height = bitmap.getHeight();
		_src = bitmap;
		_stack = new Stack(_width * _height);
		_srcPix = new int[_width * _height];
		_src.getPixels(_srcPix, 0, _width, 0, 0, _width, _height);
	}

	public Bitmap getSrc() {
		return _src;
	}

	public void recycle() {
		if(_stack != null) {
			_stack.emptyStack();
			_stack = null;
		}
		if(_src != null) {
			_src.recycle();
			_src = null;
		}
		_srcPix = null;
	}

	public void draw(int x, int y, Bitmap brush, Composite composite) {
		if (composite != null) {
			if (_src == null) {
				L.e("Coloring.draw(): source is null ");
			}
			// The snapshot is taken before compose so undo can restore the pre-stroke pixels; a
			// new stroke drops any redo.
			_src.getPixels(_srcPix, 0, _width, 0, 0, _width, _height);
			composite.createContext().compose(x, y, brush, _src);
			mUndoable = true;
			mRedoable = false;
		}
	}

	public boolean isUndoable() {
		return mUndoable;
	}

	public boolean isRedoable() {
		return mRedoable;
	}

	/**
	 * Swaps bitmap and snapshot rather than only copying back, so calling it again reapplies the
	 * stroke. The flags flip in step, turning an undo into a redo and back.
	 */
	public void undoLastDraw() {
		int[] temp = new int[_width * _height];
		_src.getPixels(temp, 0, _width, 0, 0, _width, _height);
		_src.setPixels(_srcPix, 0, _width, 0, 0, _width, _height);
		_srcPix = temp;
		mUndoable = !mUndoable;
		mRedoable = !mRedoable;
	}

	public void fill(History item) {
		_src.getPixels(_srcPix, 0, _width, 0, 0, _width, _height);
		this.floodFill(item.x, item.y, item.newColor);
		mUndoable = false;
		mRedoable = false;
	}
	
	public void fill(int x, int y,int newColor) {
		_src.getPixels(_srcPix, 0, _width, 0, 0, _width, _height);
		this.floodFill(x, y, newColor);
		mUndoable = false;
		mRedoable = false;
	}
	
	// Scanline flood fill: each popped pixel is extended to a vertical run
	// of the old color, and the neighbouring columns are queued.
	private void floodFill(int x, int y, int newColor) {

		// Pixels are addressed row-major: with width 100, (3,2) maps to 203, and the pop below
		// recovers x = 203 % 100 = 3 and y = 203 / 100 = 2.
		int pix = x + _width * y;
		int oldColor = _srcPix[pix];

		// nothing to change; filling would otherwise requeue the same runs forever
		if (oldColor == newColor) {
			return;
		}

		_stack.emptyStack();
		boolean stackResult = _stack.push(pix);
		if (!stackResult) {
			return;
		}

		Boolean spanLeft;
		Boolean spanRight;

		int nowPixY;

		int widthMinusOne = _width - 1;

		Boolean sLBool;
		Boolean sRBool;

		while (_stack.hasItem()) {

			pix = _stack.pop();
			x = pix % _width;
			y = pix / _width;

			spanLeft = false;
			spanRight = false;

			// Check up: move to the top of the run
			for (; y >= 0; y--) {
				if (oldColor != _srcPix[x + _width * y])
					break;
			}
			y++;

			while (y < _height) {
				// check down

				nowPixY = x + _width * y;
				if (oldColor != _srcPix[nowPixY])
					break;

				_srcPix[nowPixY] = newColor;

				// check left
				sLBool = spanLeft;
				// spanLeft marks that the current run in the left column is already queued, so
				// only the first pixel of each such run is pushed. It resets when a non-matching
				// pixel ends that run.
				if (!sLBool && x > 0
						&& oldColor == _srcPix[nowPixY - 1]) {
					sLBool = _stack.push(nowPixY - 1);
					if (!sLBool) { // stack is full
						// On overflow, the partial fill done so far is still written to the bitmap
						// before returning.
						_src.setPixels(_srcPix, 0, _width, 0, 0, _width, _height);
						return;
					}
					spanLeft = true;
				} else if (spanLeft && x > 0
						&& oldColor != _srcPix[nowPixY - 1]) {
					spanLeft = false;
				}

				// check right
				sRBool = spanRight;
				if (!sRBool && x < widthMinusOne
						&& (oldColor == _srcPix[nowPixY + 1])) {
					sRBool = _stack.push(x + 1 + _width * y);
					if (!sRBool) { // stack is full
						_src.setPixels(_srcPix, 0, _width, 0, 0, _width, _height);
						return;
					}
					spanRight = true;
				} else if (spanRight && x < widthMinusOne
						&& oldColor != _srcPix[nowPixY + 1]) {
					spanRight = false;
				}
				y++;
			}

		}
		_src.setPixels(_srcPix, 0, _width, 0, 0, _width, _height);

	}

	/**
	 * Fixed array stack sized to the pixel count. push refuses once size-1 entries are held, and
	 * pop returns -1 when empty, which floodFill avoids by checking hasItem first.
	 */
	private class Stack {

		private int mStack[];
		private int mIndex;
		private int mSize;

		public boolean hasItem() {
			return (mIndex > 0);
		}

		public Stack(int size) {
			mSize = size;
			mStack = new int[mSize];
			mIndex = 0;
		}

		public void emptyStack() {
			mIndex = 0;
		}

		public boolean push(int pixelIndex) {

			if (mIndex < mSize - 1) {
				mStack[mIndex++] = pixelIndex;
			} else
				return false;
			return true;
		}

		public int pop() {
			if (mIndex > 0)
				return mStack[--mIndex];
			else
				return -1;
		}
	}

}
