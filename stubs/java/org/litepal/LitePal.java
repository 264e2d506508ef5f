/*
 * Stand-in for LitePal, the ORM over android.database.sqlite: assets/litepal.xml names the
 * database, its version and the model classes; each mapped class gets a table named after it
 * with an "id INTEGER PRIMARY KEY AUTOINCREMENT" column and one column per stored field (String
 * TEXT; int, long and boolean INTEGER, booleans as 1/0; float and double REAL). Conditions are a
 * selection with ? marks followed by its values, handed to SQLite as they are.
 */
package org.litepal;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.util.Xml;

import org.litepal.annotation.Column;
import org.litepal.crud.LitePalSupport;
import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

/**
 * Opens a single SQLiteOpenHelper described by assets/litepal.xml and maps models to rows by
 * reflection: columns() picks the stored fields, saveModel() and query() copy them to
 * ContentValues or from a Cursor, and setRowId() writes the row id into baseObjId and any id
 * field; each database call holds LOCK.
 */
public class LitePal {
    private static final Object LOCK = new Object();
    private static final String ID = "id";

    private static Helper helper;

    /**
     * Reads assets/litepal.xml and opens its database; the tables are made on first use.
     */
    public static void initialize(Context context) {
        String dbName = null;
        int version = 1;
        List<Class<?>> models = new ArrayList<>();
        // The file is read here, at initialize, so a missing or unreadable litepal.xml or an
        // unknown mapped class throws at once; the LitePal library only reads it when the database
        // is first used.
        try (InputStream in = context.getAssets().open("litepal.xml")) {
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(in, "UTF-8");
            for (int event = parser.getEventType(); event != XmlPullParser.END_DOCUMENT; event = parser.next()) {
                if (event != XmlPullParser.START_TAG) {
                    continue;
                }
                switch (parser.getName()) {
                    case "dbname":
                        dbName = parser.getAttributeValue(null, "value");
                        break;
                    case "version":
                        version = Integer.parseInt(parser.getAttributeValue(null, "value"));
                        break;
                    case "mapping":
                        models.add(Class.forName(parser.getAttributeValue(null, "class")));
                        break;
                }
            }
        } catch (IOException | XmlPullParserException | ClassNotFoundException e) {
            throw new IllegalStateException("assets/litepal.xml cannot be read", e);
        }
        synchronized (LOCK) {
            if (helper != null) {
                helper.close();
            }
            helper = new Helper(context.getApplicationContext(), dbName + ".db", version, models);
        }
    }

    public static <T> T findFirst(Class<T> modelClass) {
        List<T> list = query(modelClass, new String[0], ID, "1");
        return list.isEmpty() ? null : list.get(0);
    }

    /**
     * All rows, or only the rows with the given ids.
     */
    public static <T> List<T> findAll(Class<T> modelClass, long... ids) {
        if (ids.length == 0) {
            return query(modelClass, new String[0], ID, null);
        }
        String[] conditions = new String[ids.length + 1];
        StringBuilder selection = new StringBuilder(ID + " in (");
        for (int i = 0; i < ids.length; i++) {
            selection.append(i == 0 ? "?" : ", ?");
            conditions[i + 1] = String.valueOf(ids[i]);
        }
        conditions[0] = selection.append(")").toString();
        return query(modelClass, conditions, ID, null);
    }

    /**
     * Saves every object in one transaction.
     */
    public static <T extends LitePalSupport> boolean saveAll(Collection<T> models) {
        synchronized (LOCK) {
            SQLiteDatabase db = db();
            db.beginTransaction();
            try {
                for (T model : models) {
                    if (!saveModel(model)) {
                        return false;
                    }
                }
                db.setTransactionSuccessful();
                return true;
            } finally {
                db.endTransaction();
            }
        }
    }

    public static int deleteAll(Class<?> modelClass, String... conditions) {
        synchronized (LOCK) {
            return db().delete(modelClass.getSimpleName(), selection(conditions), selectionArgs(conditions));
        }
    }

    /**
     * Boolean values are stored as 1/0.
     */
    public static int updateAll(Class<?> modelClass, ContentValues values, String... conditions) {
        ContentValues stored = new ContentValues(values);
        for (String key : values.keySet()) {
            Object value = values.get(key);
            if (value instanceof Boolean) {
                stored.put(key, (Boolean) value ? 1 : 0);
            }
        }
        synchronized (LOCK) {
            return db().update(modelClass.getSimpleName(), stored, selection(conditions), selectionArgs(conditions));
        }
    }

    public static FluentQuery where(String... conditions) {
        return new FluentQuery().where(conditions);
    }

    public static FluentQuery order(String column) {
        return new FluentQuery().order(column);
    }

    /**
     * Inserts a model without a row, updates the row of one that has it. Called by
     * LitePalSupport.save().
     */
    public static boolean saveModel(LitePalSupport model) {
        Class<?> modelClass = model.getClass();
        ContentValues values = new ContentValues();
        try {
            for (Field field : columns(modelClass)) {
                Object value = field.get(model);
                if (value == null) {
                    values.putNull(field.getName());
                } else if (value instanceof Boolean) {
                    values.put(field.getName(), (Boolean) value ? 1 : 0);
                } else if (value instanceof String) {
                    values.put(field.getName(), (String) value);
                } else if (value instanceof Float || value instanceof Double) {
                    values.put(field.getName(), ((Number) value).doubleValue());
                } else {
                    values.put(field.getName(), ((Number) value).longValue());
                }
            }
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
        synchronized (LOCK) {
            String table = modelClass.getSimpleName();
            if (model.getBaseObjId() > 0) {
                db().update(table, values, ID + " = ?", new String[]{String.valueOf(model.getBaseObjId())});
                return true;
            }
            long rowId = db().insert(table, null, values);
            if (rowId == -1) {
                return false;
            }
            setRowId(model, rowId);
            return true;
        }
    }

    /**
     * Deletes the row of a saved or queried model; the model then has no row. Called by
     * LitePalSupport.delete().
     */
    public static int deleteModel(LitePalSupport model) {
        if (model.getBaseObjId() <= 0) {
            return 0;
        }
        synchronized (LOCK) {
            int count = db().delete(model.getClass().getSimpleName(), ID + " = ?", new String[]{String.valueOf(model.getBaseObjId())});
            setRowId(model, 0);
            return count;
        }
    }

    static <T> List<T> query(Class<T> modelClass, String[] conditions, String orderBy, String limit) {
        List<Field> columns = columns(modelClass);
        Field idField = idField(modelClass);
        List<T> result = new ArrayList<>();
        synchronized (LOCK) {
            try (Cursor cursor = db().query(modelClass.getSimpleName(), null, selection(conditions), selectionArgs(conditions),
                    null, null, orderBy, limit)) {
                while (cursor.moveToNext()) {
                    T model = modelClass.getDeclaredConstructor().newInstance();
                    for (Field field : columns) {
                        int index = cursor.getColumnIndex(field.getName());
                        if (index >= 0 && !cursor.isNull(index)) {
                            field.set(model, read(cursor, index, field.getType()));
                        }
                    }
                    long rowId = cursor.getLong(cursor.getColumnIndexOrThrow(ID));
                    if (model instanceof LitePalSupport) {
                        setRowId((LitePalSupport) model, rowId);
                    } else if (idField != null) {
                        setId(model, idField, rowId);
                    }
                    result.add(model);
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException(e);
            }
        }
        return result;
    }

    private static Object read(Cursor cursor, int index, Class<?> type) {
        if (type == String.class) {
            return cursor.getString(index);
        } else if (type == boolean.class || type == Boolean.class) {
            return cursor.getInt(index) != 0;
        } else if (type == int.class || type == Integer.class) {
            return cursor.getInt(index);
        } else if (type == long.class || type == Long.class) {
            return cursor.getLong(index);
        } else if (type == float.class || type == Float.class) {
            return cursor.getFloat(index);
        } else {
            return cursor.getDouble(index);
        }
    }

    private static String columnType(Class<?> type) {
        if (type == String.class) {
            return "TEXT";
        } else if (type == int.class || type == Integer.class || type == long.class || type == Long.class
                || type == boolean.class || type == Boolean.class) {
            return "INTEGER";
        } else if (type == float.class || type == Float.class || type == double.class || type == Double.class) {
            return "REAL";
        }
        return null;
    }

    /**
     * The class's own stored fields: not static, transient, synthetic or @Column(ignore = true),
     * of a stored type, and not the id field.
     */
    private static List<Field> columns(Class<?> modelClass) {
        List<Field> columns = new ArrayList<>();
        for (Field field : modelClass.getDeclaredFields()) {
            int modifiers = field.getModifiers();
            Column column = field.getAnnotation(Column.class);
            if (Modifier.isStatic(modifiers) || Modifier.isTransient(modifiers) || field.isSynthetic()
                    || (column != null && column.ignore()) || columnType(field.getType()) == null
                    || field.getName().equalsIgnoreCase(ID)) {
                continue;
            }
            field.setAccessible(true);
            columns.add(field);
        }
        return columns;
    }

    /**
     * The model's own int or long field named id, which mirrors the id column; null if none.
     */
    private static Field idField(Class<?> modelClass) {
        for (Field field : modelClass.getDeclaredFields()) {
            if (field.getName().equalsIgnoreCase(ID) && !Modifier.isStatic(field.getModifiers())
                    && (field.getType() == int.class || field.getType() == long.class)) {
                field.setAccessible(true);
                return field;
            }
        }
        return null;
    }

    private static void setRowId(LitePalSupport model, long rowId) {
        try {
            Field baseObjId = LitePalSupport.class.getDeclaredField("baseObjId");
            baseObjId.setAccessible(true);
            baseObjId.setLong(model, rowId);
            Field idField = idField(model.getClass());
            if (idField != null) {
                setId(model, idField, rowId);
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void setId(Object model, Field idField, long rowId) throws IllegalAccessException {
        if (idField.getType() == int.class) {
            idField.setInt(model, (int) rowId);
        } else {
            idField.setLong(model, rowId);
        }
    }

    private static String selection(String[] conditions) {
        return conditions.length > 0 ? conditions[0] : null;
    }

    private static String[] selectionArgs(String[] conditions) {
        return conditions.length > 1 ? Arrays.copyOfRange(conditions, 1, conditions.length) : null;
    }

    private static SQLiteDatabase db() {
        return helper.getWritableDatabase();
    }

    private static class Helper extends SQLiteOpenHelper {
        private final List<Class<?>> models;

        Helper(Context context, String name, int version, List<Class<?>> models) {
            super(context, name, null, version);
            this.models = models;
        }

        @Override
        public void onCreate(SQLiteDatabase db) {
            createTables(db);
        }

        /**
         * A model added in a later version gets its table; existing tables stay as they are.
         */
        @Override
        public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            // Unlike the LitePal library, which on a version change also adds, removes and changes
            // columns to match the models, here a table that already exists keeps its old columns,
            // so a field added to such a model has no column to be written to.
            createTables(db);
        }

        private void createTables(SQLiteDatabase db) {
            for (Class<?> model : models) {
                StringBuilder sql = new StringBuilder("CREATE TABLE IF NOT EXISTS ").append(model.getSimpleName())
                        .append(" (" + ID + " INTEGER PRIMARY KEY AUTOINCREMENT");
                for (Field field : columns(model)) {
                    sql.append(", ").append(field.getName()).append(' ').append(columnType(field.getType()));
                }
                db.execSQL(sql.append(")").toString());
            }
        }
    }
}
