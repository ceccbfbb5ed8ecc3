/*
 * Supplies a SqlOpenHelper through a(); h_2 implements it and returns null.
 */
package androidx.room;

import sqlite.SqlOpenHelper;

public interface o_2
{
    SqlOpenHelper a();
}
