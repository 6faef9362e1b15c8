/*
 * Empty abstract base that Footer extends, so entry kinds can be held under one type.
 */
package com.norvovio.mehndidesignartvideo.Model;

public abstract class Item {
}
