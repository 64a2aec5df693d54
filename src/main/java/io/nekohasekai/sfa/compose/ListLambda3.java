package io.nekohasekai.sfa.compose;

import androidx.compose.foundation.layout.ColumnScope;
import androidx.compose.foundation.layout.RowScope;
import androidx.compose.runtime.Composer;
import androidx.compose.runtime.MutableState;
import androidx.navigation.NavBackStackEntry;
import androidx.navigation.NavHostController;

import java.util.List;

import kotlin.jvm.functions.Function3;

// Shared three-argument lambda with an index; kind selects which body runs.
public final class ListLambda3 implements Function3<Object, Object, Object, Object> {

    public final Object first;
    public final NavHostController nav;
    public final int index;
    public final Object second;
    public final int kind;

    public ListLambda3(NavBackStackEntry entry, NavHostController nav, int index, MutableState state) {
        this.first = entry;
        this.nav = nav;
        this.index = index;
        this.second = state;
        this.kind = 0;
    }

    /**
     * Always kind 1. first holds a raw List and second a String, where kind 0 stores a NavBackStackEntry and
     * a MutableState.
     */
    public ListLambda3(List profiles, String selectedProfileName, NavHostController nav, int index) {
        this.first = profiles;
        this.second = selectedProfileName;
        this.nav = nav;
        this.index = index;
        this.kind = 1;
    }

    @Override
    public final Object invoke(Object p1, Object p2, Object p3) {
        // Kind 1 casts p1 to ColumnScope and kind 0 casts it to RowScope, so p1 must match the constructor
        // used.
        if (kind != 0) {
            return MainActivity.profileListContent((List) first, (String) second, nav, index, (ColumnScope) p1, (Composer) p2, (Integer) p3);
        }
        return MainActivity.indexedItemContent((NavBackStackEntry) first, nav, index, (MutableState) second, (RowScope) p1, (Composer) p2, (Integer) p3);
    }
}
