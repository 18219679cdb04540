// Stand-in for Realm: a store of RealmObjects kept in memory and saved as JSON (Gson) in the app's files folder on each commit.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.realm.annotations.PrimaryKey;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Realm {
    private static final String FILE_NAME = "default.realm.json";
    private static final Object LOCK = new Object();
    private static final Gson GSON = new Gson();
    private static final Map<Class<?>, List<RealmObject>> store = new LinkedHashMap<>();
    private static File file;
    private static Realm instance;

    private Realm() {
    }

    /** Opens the store of this app: replaces whatever is in memory with the file's objects. */
    public static void init(Context context) {
        synchronized (LOCK) {
            file = new File(context.getFilesDir(), FILE_NAME);
            store.clear();
            if (file.exists()) {
                load();
            }
            instance = new Realm();
        }
    }

    public static Realm getDefaultInstance() {
        synchronized (LOCK) {
            if (instance == null) {
                throw new IllegalStateException("Call Realm.init(Context) before getDefaultInstance()");
            }
            return instance;
        }
    }

    /**
     * Does nothing here, so any change counts whether or not a transaction is open; Realm instead
     * throws IllegalStateException when a stored object is changed, created or deleted outside a
     * write transaction.
     */
    public void beginTransaction() {
    }

    /** Every caller shares the one store of the process, so closing a handle releases nothing. */
    public void close() {
    }

    public void commitTransaction() {
        save();
    }

    /** Makes a new stored object of the class with its @PrimaryKey field set to primaryKey. */
    public <E extends RealmObject> E createObject(Class<E> clazz, Object primaryKey) {
        try {
            E object = clazz.getDeclaredConstructor().newInstance();
            // A class with no @PrimaryKey field takes the key without complaint, where Realm
            // throws IllegalArgumentException.
            for (Class<?> c = clazz; c != RealmObject.class; c = c.getSuperclass()) {
                for (Field field : c.getDeclaredFields()) {
                    if (field.isAnnotationPresent(PrimaryKey.class)) {
                        field.setAccessible(true);
                        field.set(object, primaryKey);
                    }
                }
            }
            synchronized (LOCK) {
                // Added even when an object with the same key is already stored; Realm throws
                // RealmPrimaryKeyConstraintException instead.
                objectsOf(clazz).add(object);
            }
            return object;
        } catch (ReflectiveOperationException e) {
            throw new IllegalArgumentException("Cannot create " + clazz.getName(), e);
        }
    }

    public <E extends RealmObject> RealmQuery<E> where(final Class<E> clazz) {
        return new RealmQuery<>(new RealmQuery.Source<E>() {
            @Override
            public List<E> items() {
                return all(clazz);
            }
        });
    }

    @SuppressWarnings("unchecked")
    static <E extends RealmObject> List<E> all(Class<E> clazz) {
        synchronized (LOCK) {
            return new ArrayList<>((List<E>) objectsOf(clazz));
        }
    }

    /**
     * The removed object stays readable in this stub, while Realm invalidates it so later reads of
     * it throw.
     */
    static void remove(RealmObject object) {
        synchronized (LOCK) {
            Iterator<RealmObject> it = objectsOf(object.getClass()).iterator();
            while (it.hasNext()) {
                if (it.next() == object) {
                    it.remove();
                }
            }
        }
    }

    private static List<RealmObject> objectsOf(Class<?> clazz) {
        List<RealmObject> objects = store.get(clazz);
        if (objects == null) {
            objects = new ArrayList<>();
            store.put(clazz, objects);
        }
        return objects;
    }

    /** The file holds one JSON object: class name -> array of that class's objects (their declared fields). */
    private static void load() {
        try (Reader reader = new InputStreamReader(new FileInputStream(file), StandardCharsets.UTF_8)) {
            JsonObject root = JsonParser.parseReader(reader).getAsJsonObject();
            for (Map.Entry<String, JsonElement> entry : root.entrySet()) {
                Class<?> clazz = Class.forName(entry.getKey());
                List<RealmObject> objects = objectsOf(clazz);
                for (JsonElement element : entry.getValue().getAsJsonArray()) {
                    objects.add((RealmObject) GSON.fromJson(element, clazz));
                }
            }
        } catch (IOException | ClassNotFoundException e) {
            throw new IllegalStateException("Cannot read " + file, e);
        }
    }

    private static void save() {
        synchronized (LOCK) {
            JsonObject root = new JsonObject();
            for (Map.Entry<Class<?>, List<RealmObject>> entry : store.entrySet()) {
                JsonArray array = new JsonArray();
                for (RealmObject object : entry.getValue()) {
                    array.add(GSON.toJsonTree(object, object.getClass()));
                }
                root.add(entry.getKey().getName(), array);
            }
            try (Writer writer = new OutputStreamWriter(new FileOutputStream(file), StandardCharsets.UTF_8)) {
                GSON.toJson(root, writer);
            } catch (IOException e) {
                throw new IllegalStateException("Cannot write " + file, e);
            }
        }
    }
}
