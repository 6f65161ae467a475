package vn.bribevik.lib.widget.gesture;

import android.graphics.Rect;

/**
 * 
 * Một đích có thể nhận điệu bộ. Có thể có nhiều 
 * đích cùng loại trong cùng một màn hình.
 *
 */
public interface GestureTarget {
	/**
	 * Implementations must be Views: the drag-drop observer casts a found target to View when
	 * reporting completion.
	 */
	int getLeft();

	int getTop();

	int getWidth();

	int getHeight();
	
	/**
	 * The hit rect is in parent coordinates; the observer shifts it by screen location minus
	 * getLeft/getTop to test screen points.
	 */
	void getHitRect(Rect outRect);
	
	int getId();

	/**
	 * Writes screen x and y into the first two slots.
	 */
	void getLocationOnScreen(int[] outLocation);

	void setTag(Object tag);

	Object getTag();
	
	/**
	 * Gọi khi một điệu bộ đang diễn ra vào được vùng này.
	 * Hàm này cập nhập giao diện để user biết đích đang ở đây.
	 */
	void onEnter(GestureSource source, int x, int y, int offsetX, int offsetY,
			GestureTempView tempView, GestureArgs args);

	/**
	 * Gọi khi một điệu bộ đang diễn ra trong vùng này.
	 * Hàm này cập nhập giao diện để user biết đích đang ở đây.
	 */
	void onOver(GestureSource source, int x, int y, int offsetX, int offsetY,
			GestureTempView tempView, GestureArgs args);
	

	/**
	 * Gọi khi một điệu bộ đang diễn ra ra khỏi vùng này.
	 */
	void onExit(GestureSource source, int x, int y, int offsetX, int offsetY,
			GestureTempView tempView, GestureArgs args);

	/**
	 * Nhận diện một điệu bộ trên vùng này, rồi xử lý.
	 * 
	 * @return true nếu xử lý được, false nếu không
	 */
	boolean acceptGesture(GestureSource source, int x, int y, int offsetX,
			int offsetY, GestureTempView tempView, GestureArgs args);

	/**
	 * Thực thi diệu bộ
	 */
	void onExcute(GestureSource source, int x, int y, int offsetX, int offsetY,
			GestureTempView tempView, GestureArgs args);


}
