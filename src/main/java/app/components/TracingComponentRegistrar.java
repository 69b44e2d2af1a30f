/*
 * Rebuilds the descriptor list of a Firebase ComponentRegistrar so that each named descriptor's
 * sixth constructor slot holds a TracingComponent around the original. The list keeps its order,
 * and descriptors whose field a is null pass through as they are.
 */
package app.components;

import com.google.firebase.components.ComponentRegistrar;

import he.c_2;
import he.g_2;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class TracingComponentRegistrar implements g_2 {
    // Wraps every named component so that its creation is traced.
    @Override
    public final List<c_2<?>> a(ComponentRegistrar componentRegistrar) {
        ArrayList arrayList = new ArrayList();
        Iterator it = componentRegistrar.getComponents().iterator();
        while (it.hasNext()) {
            c_2 componentDescriptor = (c_2) it.next();
            String str = componentDescriptor.a;
            // Only a non-null a gives a trace name. The new c_2 reuses every other field and keeps
            // the original inside the TracingComponent, so B still reaches the original f.
            if (str != null) {
                componentDescriptor = new c_2(str, componentDescriptor.b, componentDescriptor.c, componentDescriptor.d, componentDescriptor.e, new TracingComponent(str, componentDescriptor), componentDescriptor.g);
            }
            arrayList.add(componentDescriptor);
        }
        return arrayList;
    }
}
