/*
 * Marks a footer entry among Item values and carries no data of its own.
 */
package com.norvovio.mehndidesignartvideo.Model;

public class Footer extends Item {

    public Footer() {
    }
}
