/*
 * Looks up a string resource by its name instead of its id.
 */
package com.mobcent.utils;

import android.content.Context;

public class DZResource {

    private Context context;

    public static DZResource getInstance(Context context) {
        DZResource resource = new DZResource();
        resource.context = context;
        return resource;
    }

    public String getString(String name) {
        // getIdentifier gives 0 for an unknown name, and getString(0) then throws
        // Resources.NotFoundException.
        return context.getString(context.getResources().getIdentifier(name, "string", context.getPackageName()));
    }
}
