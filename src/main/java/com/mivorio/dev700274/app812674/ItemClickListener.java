/*
 * A callback that takes the position of a clicked item in a list.
 */
package com.mivorio.dev700274.app812674;

public interface ItemClickListener {
    void onItemClick(int position);
}
