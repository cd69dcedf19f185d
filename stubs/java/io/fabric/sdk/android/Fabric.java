// Stand-in for the Fabric SDK, not the vendor's code: it keeps the kits it is started with and
// sends nothing anywhere.
package io.fabric.sdk.android;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public class Fabric {

    private static Fabric sInstance;

    private final Context context;
    private final List<Kit> kits;

    private Fabric(Context context, List<Kit> kits) {
        this.context = context;
        this.kits = kits;
    }

    public static Fabric with(Context context, Kit... kits) {
        sInstance = new Fabric(context.getApplicationContext(), Arrays.asList(kits));
        return sInstance;
    }
}
