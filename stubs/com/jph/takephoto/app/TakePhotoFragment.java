// Stand-in for the TakePhoto library (com.jph.takephoto), which is not served: the app only takes this class's name
// (as a log tag), so it is an empty Fragment.
package com.jph.takephoto.app;

import android.support.v4.app.Fragment;

/**
 * Empty in this stub, unlike the library's TakePhotoFragment, which creates and drives a TakePhoto
 * and receives its results.
 */
public class TakePhotoFragment extends Fragment {
}
