package com.app.poemify.utils;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;

/**
 * Maps query rows onto objects: each column is copied into the field of the same name, private
 * fields included. Fields without a matching column, and static fields, keep their values. The
 * target class needs a no-arg constructor; int, long, boolean (stored as 0/1) and String fields
 * are filled.
 */
public class SimpleSqlite
{
    /**
     * Returns the first row, or null when the query returns no row.
     */
    public static <T> T get(SQLiteDatabase db, String sql, Class<T> itemClass)
    {
        Cursor cursor = db.rawQuery(sql, null);
        try
        {
            return cursor.moveToFirst() ? read(cursor, itemClass) : null;
        }
        finally
        {
            cursor.close();
        }
    }

    /**
     * Returns every row in query order; empty, never null, when there is none.
     */
    public static <T> ArrayList<T> getList(SQLiteDatabase db, String sql, Class<T> itemClass)
    {
        ArrayList<T> list = new ArrayList<>();
        Cursor cursor = db.rawQuery(sql, null);
        try
        {
            while (cursor.moveToNext())
                list.add(read(cursor, itemClass));
        }
        finally
        {
            cursor.close();
        }
        return list;
    }

    private static <T> T read(Cursor cursor, Class<T> itemClass)
    {
        try
        {
            Constructor<T> constructor = itemClass.getDeclaredConstructor();
            constructor.setAccessible(true);
            T item = constructor.newInstance();

            for (Field field : itemClass.getDeclaredFields())
            {
                int index = cursor.getColumnIndex(field.getName());
                if (index < 0 || Modifier.isStatic(field.getModifiers()))
                    continue;

                field.setAccessible(true);
                Class<?> type = field.getType();
                if (type == int.class || type == Integer.class)
                    field.set(item, cursor.getInt(index));
                else if (type == long.class || type == Long.class)
                    field.set(item, cursor.getLong(index));
                else if (type == boolean.class || type == Boolean.class)
                    field.set(item, cursor.getInt(index) != 0);
                else if (type == String.class)
                    field.set(item, cursor.getString(index));
            }

            return item;
        }
        catch (ReflectiveOperationException e)
        {
            throw new IllegalStateException("Unable to map a row onto " + itemClass.getName(), e);
        }
    }
}
