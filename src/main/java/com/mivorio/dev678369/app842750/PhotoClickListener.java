/*
 * Lets a caller ask for the content at an index to be opened.
 */
package com.mivorio.dev678369.app842750;

public interface PhotoClickListener {
    void openContent(int index);
}
