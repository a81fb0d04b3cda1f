package org.jetbrains.anko.c;

import android.content.Context;
import android.content.Intent;

import java.io.Serializable;

import kotlin.Pair;

/**
 * Stand-in for the Anko helper (not served by any registry): starts an activity with the pairs as
 * extras.
 */
public final class a {
    public static void c(Context context, Class<?> cls, Pair<String, ?>[] pairs) {
        Intent intent = new Intent(context, cls);
        for (Pair<String, ?> pair : pairs) {
            Object value = pair.getSecond();
            if (value instanceof Integer) {
                intent.putExtra(pair.getFirst(), (int) (Integer) value);
            } else if (value instanceof String) {
                intent.putExtra(pair.getFirst(), (String) value);
            } else {
                intent.putExtra(pair.getFirst(), (Serializable) value);
            }
        }
        context.startActivity(intent);
    }
}
