// Stand-in for Realm (io.realm.Realm), which has no JVM build: a small store that keeps the
// RealmObjects the app saves, as JSON (Gson) in a file of the app's files dir named by the
// RealmConfiguration, so they survive a restart. Objects are matched by their @PrimaryKey field;
// queries give copies in the order the objects were first stored.
package io.realm;

import android.content.Context;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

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
import java.util.List;

import io.realm.annotations.PrimaryKey;

public class Realm {
    private static Context sContext;
    private static final Gson GSON = new Gson();

    private final File mFile;
    /** The whole store while a write transaction is open, else null. */
    private JsonObject mTransaction;
    private boolean mClosed;

    private Realm(RealmConfiguration configuration) {
        if (sContext == null) {
            throw new IllegalStateException("Call Realm.init(Context) first");
        }
        mFile = new File(sContext.getFilesDir(), configuration.name);
    }

    /** Remembers the application whose files dir holds the Realm files. */
    public static void init(Context context) {
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public static Realm getDefaultInstance() {
        return new Realm(new RealmConfiguration.Builder().build());
    }

    public static Realm getInstance(RealmConfiguration configuration) {
        return new Realm(configuration);
    }

    public <E extends RealmObject> RealmQuery<E> where(Class<E> clazz) {
        checkOpen();
        return new RealmQuery<>(this, clazz);
    }

    public void beginTransaction() {
        checkOpen();
        if (mTransaction != null) {
            throw new IllegalStateException("A transaction is already open");
        }
        mTransaction = load();
    }

    public void commitTransaction() {
        checkInTransaction();
        try (Writer writer = new OutputStreamWriter(new FileOutputStream(mFile), StandardCharsets.UTF_8)) {
            GSON.toJson(mTransaction, writer);
        } catch (IOException e) {
            throw new IllegalStateException("Could not write " + mFile, e);
        } finally {
            mTransaction = null;
        }
    }

    /**
     * Stores a copy of the object, replacing (in its place) a stored object of the same class with
     * the same primary key, or adding it at the end. Needs an open transaction.
     */
    public <E extends RealmObject> E copyToRealmOrUpdate(E object) {
        checkInTransaction();
        String className = object.getClass().getName();
        JsonArray objects = mTransaction.has(className) ? mTransaction.getAsJsonArray(className) : new JsonArray();
        mTransaction.add(className, objects);
        JsonObject json = GSON.toJsonTree(object).getAsJsonObject();
        Field key = primaryKey(object.getClass());
        if (key != null) {
            JsonElement id = json.get(key.getName());
            for (int i = 0; i < objects.size(); i++) {
                if (id != null && id.equals(objects.get(i).getAsJsonObject().get(key.getName()))) {
                    objects.set(i, json);
                    return object;
                }
            }
        }
        objects.add(json);
        return object;
    }

    public void close() {
        mClosed = true;
        mTransaction = null;
    }

    <E extends RealmObject> List<E> readAll(Class<E> clazz) {
        JsonObject store = mTransaction != null ? mTransaction : load();
        List<E> items = new ArrayList<>();
        if (store.has(clazz.getName())) {
            for (JsonElement json : store.getAsJsonArray(clazz.getName())) {
                items.add(GSON.fromJson(json, clazz));
            }
        }
        return items;
    }

    private JsonObject load() {
        if (!mFile.exists()) {
            return new JsonObject();
        }
        try (Reader reader = new InputStreamReader(new FileInputStream(mFile), StandardCharsets.UTF_8)) {
            return JsonParser.parseReader(reader).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException("Could not read " + mFile, e);
        }
    }

    private static Field primaryKey(Class<?> clazz) {
        for (Class<?> c = clazz; c != null; c = c.getSuperclass()) {
            for (Field field : c.getDeclaredFields()) {
                if (field.isAnnotationPresent(PrimaryKey.class)) {
                    return field;
                }
            }
        }
        return null;
    }

    private void checkOpen() {
        if (mClosed) {
            throw new IllegalStateException("This Realm instance has already been closed");
        }
    }

    private void checkInTransaction() {
        checkOpen();
        if (mTransaction == null) {
            throw new IllegalStateException("Changing Realm data can only be done from inside a transaction");
        }
    }
}
