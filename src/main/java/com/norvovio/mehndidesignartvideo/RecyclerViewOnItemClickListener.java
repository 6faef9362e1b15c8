/*
 * Callback that receives the clicked view together with its position in the list.
 */
package com.norvovio.mehndidesignartvideo;

import android.view.View;

public interface RecyclerViewOnItemClickListener {
    void onClick(View v, int position);
}
