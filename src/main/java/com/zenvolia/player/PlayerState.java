/*
 * Declares a single callback that receives a play flag together with a Context.
 */
package com.zenvolia.player;

import android.content.Context;

public interface PlayerState {
      void getPlayer(boolean play, Context context);
}
