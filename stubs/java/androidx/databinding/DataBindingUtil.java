// Stands in for androidx.databinding.DataBindingUtil (data-binding runtime, not served). In place
// of the generated mapper, the binding of layout NAME is the class
// com.gh.gamecenter.databinding.<NAME in camel case>BindingImpl (or ...Binding where no Impl
// exists), made with its (DataBindingComponent, View) constructor.
package androidx.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class DataBindingUtil {

    private static final String BINDING_PACKAGE = "com.gh.gamecenter.databinding.";

    /** The app sets no default component. */
    public static DataBindingComponent getDefaultComponent() {
        return null;
    }

    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T inflate(LayoutInflater inflater, int layoutId, ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(layoutId, parent, false);
        if (attachToParent) parent.addView(root);
        return (T) bind(getDefaultComponent(), root, layoutId);
    }

    /** The binding whose root the view is (one that tagged its root with itself), else null. */
    @SuppressWarnings("unchecked")
    public static <T extends ViewDataBinding> T getBinding(View view) {
        return view.getTag() instanceof ViewDataBinding ? (T) view.getTag() : null;
    }

    @SuppressWarnings("unchecked")
    static <T extends ViewDataBinding> T bind(DataBindingComponent component, View root, int layoutId) {
        StringBuilder name = new StringBuilder();
        for (String part : root.getResources().getResourceEntryName(layoutId).split("_")) {
            if (!part.isEmpty()) name.append(Character.toUpperCase(part.charAt(0))).append(part.substring(1));
        }
        Class<?> type;
        try {
            type = Class.forName(BINDING_PACKAGE + name + "BindingImpl");
        } catch (ClassNotFoundException e) {
            try {
                type = Class.forName(BINDING_PACKAGE + name + "Binding");
            } catch (ClassNotFoundException missing) {
                // A layout with no binding class throws here, while the real generated mapper
                // returns null for a layout it does not know.
                throw new IllegalArgumentException("no binding class for layout " + name, missing);
            }
        }
        try {
            return (T) type.getConstructor(DataBindingComponent.class, View.class).newInstance(component, root);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("cannot make " + type.getName(), e);
        }
    }
}
