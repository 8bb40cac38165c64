// Stand-in for the Firebase Realtime Database (not served here): a small in-memory tree, called members only.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.TreeMap;

public class DatabaseReference {
    private final FirebaseDatabase database;
    private final String path;

    DatabaseReference(FirebaseDatabase database, String path) {
        this.database = database;
        this.path = path;
    }

    public DatabaseReference child(String pathString) {
        String clean = pathString.replaceAll("^/+|/+$", "");
        return new DatabaseReference(database, path.isEmpty() ? clean : path + "/" + clean);
    }

    public DatabaseReference push() {
        return child(database.pushKey());
    }

    /** Stores the value as Firebase does: a bean by its getters, nulls and empty nodes dropped. */
    public Task<Void> setValue(Object value) {
        database.write(path, toTree(value));
        return Tasks.forResult(null);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        database.listen(path, listener);
        return listener;
    }

    public void removeEventListener(ValueEventListener listener) {
        database.unlisten(listener);
    }

    private static Object toTree(Object value) {
        // Only null and strings become leaves in this stub; any other object, numbers, booleans
        // and maps included, is read through its getters, whereas Firebase stores those as values.
        if (value == null || value instanceof String) {
            return value;
        }
        TreeMap<String, Object> map = new TreeMap<>();
        for (Method getter : value.getClass().getMethods()) {
            String name = getter.getName();
            if (name.startsWith("get") && name.length() > 3 && getter.getParameterCount() == 0
                    && !Modifier.isStatic(getter.getModifiers()) && getter.getDeclaringClass() != Object.class) {
                try {
                    Object child = toTree(getter.invoke(value));
                    if (child != null) {
                        map.put(Character.toLowerCase(name.charAt(3)) + name.substring(4), child);
                    }
                } catch (ReflectiveOperationException e) {
                    throw new IllegalArgumentException("Could not read " + name, e);
                }
            }
        }
        return map.isEmpty() ? null : map;
    }
}
