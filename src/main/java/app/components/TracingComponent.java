/*
 * Adapts a c_2 descriptor so that calling B on it runs the descriptor's f.B inside an Android
 * trace section named traceName. The registrar below builds one of these for each named
 * descriptor.
 */
package app.components;

import android.os.Trace;

import he.c_2;
import he.d_2;
import he.f;

public final class TracingComponent implements f {
    public final c_2 component;
    public final String traceName;

    public TracingComponent(String str, c_2 componentDescriptor) {
        this.traceName = str;
        this.component = componentDescriptor;
    }

    // Runs the wrapped component's factory inside a trace section.
    @Override
    public final Object B(d_2 componentContainer) {
        String str = this.traceName;
        c_2 componentDescriptor = this.component;
        // beginSection sits inside the try so the finally block always closes the section, even
        // when f.B throws. Begin and end run on the same thread, as Android tracing requires.
        try {
            Trace.beginSection(str);
            return componentDescriptor.f.B(componentContainer);
        } finally {
            Trace.endSection();
        }
    }
}
