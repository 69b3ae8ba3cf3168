/* Stand-in for the Vungle play orientations. */
package com.vungle.publisher;

public enum Orientation {
    autoRotate
}
