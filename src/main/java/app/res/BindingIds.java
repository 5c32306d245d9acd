package app.res;

/** com.sedux.freyr.BR under the name the bindings of ui.binding import it by. */
public final class BindingIds extends com.sedux.freyr.BR {
}
