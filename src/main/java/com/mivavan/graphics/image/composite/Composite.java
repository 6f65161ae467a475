package com.mivavan.graphics.image.composite;

/**
 * A way of mixing a brush into a picture; each use gets its own context.
 */
public interface Composite {

	CompositeContext createContext();
}
