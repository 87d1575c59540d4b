/*
 * Saves a sparse map of child states from int keys to Parcelables. The map goes into a Parcel as a
 * count, then one int array of keys, then one array of values, and the constructor rebuilds the
 * map from those three values in the same order.
 */
package coordinator;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import androidx.appcompat.widget.i3_2;

public final class SavedState extends state.BaseState {

    public static final Parcelable.Creator<SavedState> CREATOR = new i3_2(2);
    public SparseArray childStates;

    public SavedState(Parcel parcel, ClassLoader classLoader) {
        super(parcel, classLoader);
        int count = parcel.readInt();
        int[] keys = new int[count];
        parcel.readIntArray(keys);
        Parcelable[] values = parcel.readParcelableArray(classLoader);
        // append is used because the keys come back in the order keyAt produced them when written.
        this.childStates = new SparseArray(count);
        for (int i = 0; i < count; i++) {
            this.childStates.append(keys[i], values[i]);
        }
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        parcel.writeParcelable(superState, flags);
        // A null map is written as count 0, so reading it back gives an empty SparseArray, not
        // null.
        int size = this.childStates != null ? this.childStates.size() : 0;
        parcel.writeInt(size);
        int[] keys = new int[size];
        Parcelable[] values = new Parcelable[size];
        for (int i = 0; i < size; i++) {
            keys[i] = this.childStates.keyAt(i);
            values[i] = (Parcelable) this.childStates.valueAt(i);
        }
        parcel.writeIntArray(keys);
        parcel.writeParcelableArray(values, flags);
    }
}
