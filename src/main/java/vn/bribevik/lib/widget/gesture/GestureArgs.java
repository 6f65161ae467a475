package vn.bribevik.lib.widget.gesture;

/**
 * What a gesture carries from its source to its target. Subclasses hold the data of one kind of
 * source.
 */
public class GestureArgs {
}
