/*
 * Maps the activity_main layout onto one typed, final field per view, so callers reach each view
 * without their own id lookups. Callers either inflate the layout through one of the two inflate
 * methods, which then pass the new root to bind, or hand an already inflated root to bind
 * directly. bind looks up all 30 views by id in a fixed order and builds the binding only when
 * every one is present. On the first absent id it throws a NullPointerException naming that id, so
 * no partly filled binding is ever returned.
 */
package com.selneren.app.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.google.android.material.button.MaterialButton;
import com.selneren.app.EqualizerVisualizer;
import com.selneren.app.R;

/**
 * Holds no state beyond the view references, and each is assigned once in the constructor, so an
 * instance stays tied to the one view tree it was bound from.
 */
public final class ActivityMainBinding implements ViewBinding {
  /**
   * The layout's top view, returned by getRoot; bind casts it to FrameLayout, so a layout whose
   * root is another class fails there with a ClassCastException.
   */
  @NonNull
  private final FrameLayout rootView;

  @NonNull
  public final TextView artistName;

  @NonNull
  public final SeekBar bassSeek;

  @NonNull
  public final TextView bassValue;

  @NonNull
  public final SeekBar boostSeek;

  @NonNull
  public final TextView boostValue;

  @NonNull
  public final TextView btDeviceName;

  @NonNull
  public final LinearLayout btDeviceRow;

  /**
   * Typed as plain View, so any view class may carry this id in the layout without breaking the
   * cast in bind; the same holds for btDotDevice.
   */
  @NonNull
  public final View btDot;

  @NonNull
  public final View btDotDevice;

  @NonNull
  public final MaterialButton btScanButton;

  @NonNull
  public final LinearLayout btStatusPill;

  @NonNull
  public final TextView btStatusText;

  @NonNull
  public final ImageButton btnVolume;

  @NonNull
  public final ImageView coverImage;

  /**
   * The app's own view class; the layout must declare exactly this class (or a subclass) under
   * this id, or the assignment in bind fails.
   */
  @NonNull
  public final EqualizerVisualizer equalizerVisualizer;

  @NonNull
  public final TextView liveBadge;

  @NonNull
  public final TextView logoText;

  @NonNull
  public final SeekBar midSeek;

  @NonNull
  public final TextView midValue;

  @NonNull
  public final MaterialButton playStopButton;

  /**
   * Typed as SeekBar whatever its name suggests; replacing it in the layout with a plain
   * ProgressBar would make the assignment in bind throw, since a ProgressBar is not a SeekBar.
   */
  @NonNull
  public final SeekBar progressBar;

  @NonNull
  public final TextView statusText;

  @NonNull
  public final TextView timeElapsed;

  @NonNull
  public final TextView timeRemaining;

  @NonNull
  public final TextView titleText;

  @NonNull
  public final TextView trackName;

  @NonNull
  public final SeekBar trebleSeek;

  @NonNull
  public final TextView trebleValue;

  @NonNull
  public final SeekBar volumeSeek;

  @NonNull
  public final TextView volumeValue;

  /**
   * Private, so bind is the only way to get an instance, and bind reaches this call only after
   * every lookup returned non-null, which is what backs the NonNull annotations here.
   */
  private ActivityMainBinding(@NonNull FrameLayout rootView, @NonNull TextView artistName,
      @NonNull SeekBar bassSeek, @NonNull TextView bassValue, @NonNull SeekBar boostSeek,
      @NonNull TextView boostValue, @NonNull TextView btDeviceName,
      @NonNull LinearLayout btDeviceRow, @NonNull View btDot, @NonNull View btDotDevice,
      @NonNull MaterialButton btScanButton, @NonNull LinearLayout btStatusPill,
      @NonNull TextView btStatusText, @NonNull ImageButton btnVolume, @NonNull ImageView coverImage,
      @NonNull EqualizerVisualizer equalizerVisualizer, @NonNull TextView liveBadge,
      @NonNull TextView logoText, @NonNull SeekBar midSeek, @NonNull TextView midValue,
      @NonNull MaterialButton playStopButton, @NonNull SeekBar progressBar,
      @NonNull TextView statusText, @NonNull TextView timeElapsed, @NonNull TextView timeRemaining,
      @NonNull TextView titleText, @NonNull TextView trackName, @NonNull SeekBar trebleSeek,
      @NonNull TextView trebleValue, @NonNull SeekBar volumeSeek, @NonNull TextView volumeValue) {
    this.rootView = rootView;
    this.artistName = artistName;
    this.bassSeek = bassSeek;
    this.bassValue = bassValue;
    this.boostSeek = boostSeek;
    this.boostValue = boostValue;
    this.btDeviceName = btDeviceName;
    this.btDeviceRow = btDeviceRow;
    this.btDot = btDot;
    this.btDotDevice = btDotDevice;
    this.btScanButton = btScanButton;
    this.btStatusPill = btStatusPill;
    this.btStatusText = btStatusText;
    this.btnVolume = btnVolume;
    this.coverImage = coverImage;
    this.equalizerVisualizer = equalizerVisualizer;
    this.liveBadge = liveBadge;
    this.logoText = logoText;
    this.midSeek = midSeek;
    this.midValue = midValue;
    this.playStopButton = playStopButton;
    this.progressBar = progressBar;
    this.statusText = statusText;
    this.timeElapsed = timeElapsed;
    this.timeRemaining = timeRemaining;
    this.titleText = titleText;
    this.trackName = trackName;
    this.trebleSeek = trebleSeek;
    this.trebleValue = trebleValue;
    this.volumeSeek = volumeSeek;
    this.volumeValue = volumeValue;
  }

  @Override
  @NonNull
  public FrameLayout getRoot() {
    // Returns the same root that was passed to bind, which is the view a caller sets as its
    // content or adds to a parent.
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent the inflater has nothing to build layout parameters from, so the root's
    // layout_ attributes in the XML are not applied until the caller attaches it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always passes false so that attaching is done by this method alone; parent is still passed
    // so the inflater can create matching layout parameters for the root.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    // parent is only dereferenced here, so attachToParent true with a null parent ends in a
    // NullPointerException, while false with a null parent is accepted.
    if (attachToParent) {
      parent.addView(root);
    }
    // The view is already attached, if it was asked for, before the lookups run, so a missing id
    // throws after the root has been added to parent.
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // The first view that is not found breaks out with its id, which is reported below.
    int id;
    // A labeled block rather than a loop: each break jumps past the return to the error lines
    // after the block, while id still holds the value that failed.
    missingId: {
      id = R.id.artistName;
      // The generic lookup result is cast to the declared local type on assignment, so a view of
      // the wrong class under this id throws a ClassCastException here instead of being reported
      // as missing.
      TextView artistName = ViewBindings.findChildViewById(rootView, id);
      if (artistName == null) {
        break missingId;
      }

      id = R.id.bassSeek;
      SeekBar bassSeek = ViewBindings.findChildViewById(rootView, id);
      if (bassSeek == null) {
        break missingId;
      }

      id = R.id.bassValue;
      TextView bassValue = ViewBindings.findChildViewById(rootView, id);
      if (bassValue == null) {
        break missingId;
      }

      id = R.id.boostSeek;
      SeekBar boostSeek = ViewBindings.findChildViewById(rootView, id);
      if (boostSeek == null) {
        break missingId;
      }

      id = R.id.boostValue;
      TextView boostValue = ViewBindings.findChildViewById(rootView, id);
      if (boostValue == null) {
        break missingId;
      }

      id = R.id.btDeviceName;
      TextView btDeviceName = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceName == null) {
        break missingId;
      }

      id = R.id.btDeviceRow;
      LinearLayout btDeviceRow = ViewBindings.findChildViewById(rootView, id);
      if (btDeviceRow == null) {
        break missingId;
      }

      id = R.id.btDot;
      View btDot = ViewBindings.findChildViewById(rootView, id);
      if (btDot == null) {
        break missingId;
      }

      id = R.id.btDotDevice;
      View btDotDevice = ViewBindings.findChildViewById(rootView, id);
      if (btDotDevice == null) {
        break missingId;
      }

      id = R.id.btScanButton;
      MaterialButton btScanButton = ViewBindings.findChildViewById(rootView, id);
      if (btScanButton == null) {
        break missingId;
      }

      id = R.id.btStatusPill;
      LinearLayout btStatusPill = ViewBindings.findChildViewById(rootView, id);
      if (btStatusPill == null) {
        break missingId;
      }

      id = R.id.btStatusText;
      TextView btStatusText = ViewBindings.findChildViewById(rootView, id);
      if (btStatusText == null) {
        break missingId;
      }

      id = R.id.btnVolume;
      ImageButton btnVolume = ViewBindings.findChildViewById(rootView, id);
      if (btnVolume == null) {
        break missingId;
      }

      id = R.id.coverImage;
      ImageView coverImage = ViewBindings.findChildViewById(rootView, id);
      if (coverImage == null) {
        break missingId;
      }

      id = R.id.equalizerVisualizer;
      EqualizerVisualizer equalizerVisualizer = ViewBindings.findChildViewById(rootView, id);
      if (equalizerVisualizer == null) {
        break missingId;
      }

      id = R.id.liveBadge;
      TextView liveBadge = ViewBindings.findChildViewById(rootView, id);
      if (liveBadge == null) {
        break missingId;
      }

      id = R.id.logoText;
      TextView logoText = ViewBindings.findChildViewById(rootView, id);
      if (logoText == null) {
        break missingId;
      }

      id = R.id.midSeek;
      SeekBar midSeek = ViewBindings.findChildViewById(rootView, id);
      if (midSeek == null) {
        break missingId;
      }

      id = R.id.midValue;
      TextView midValue = ViewBindings.findChildViewById(rootView, id);
      if (midValue == null) {
        break missingId;
      }

      id = R.id.playStopButton;
      MaterialButton playStopButton = ViewBindings.findChildViewById(rootView, id);
      if (playStopButton == null) {
        break missingId;
      }

      id = R.id.progressBar;
      SeekBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.statusText;
      TextView statusText = ViewBindings.findChildViewById(rootView, id);
      if (statusText == null) {
        break missingId;
      }

      id = R.id.timeElapsed;
      TextView timeElapsed = ViewBindings.findChildViewById(rootView, id);
      if (timeElapsed == null) {
        break missingId;
      }

      id = R.id.timeRemaining;
      TextView timeRemaining = ViewBindings.findChildViewById(rootView, id);
      if (timeRemaining == null) {
        break missingId;
      }

      id = R.id.titleText;
      TextView titleText = ViewBindings.findChildViewById(rootView, id);
      if (titleText == null) {
        break missingId;
      }

      id = R.id.trackName;
      TextView trackName = ViewBindings.findChildViewById(rootView, id);
      if (trackName == null) {
        break missingId;
      }

      id = R.id.trebleSeek;
      SeekBar trebleSeek = ViewBindings.findChildViewById(rootView, id);
      if (trebleSeek == null) {
        break missingId;
      }

      id = R.id.trebleValue;
      TextView trebleValue = ViewBindings.findChildViewById(rootView, id);
      if (trebleValue == null) {
        break missingId;
      }

      id = R.id.volumeSeek;
      SeekBar volumeSeek = ViewBindings.findChildViewById(rootView, id);
      if (volumeSeek == null) {
        break missingId;
      }

      id = R.id.volumeValue;
      TextView volumeValue = ViewBindings.findChildViewById(rootView, id);
      if (volumeValue == null) {
        break missingId;
      }

      // Reached only when all 30 lookups succeeded; the FrameLayout cast is the one check bind
      // makes on the root itself.
      return new ActivityMainBinding((FrameLayout) rootView, artistName, bassSeek, bassValue,
          boostSeek, boostValue, btDeviceName, btDeviceRow, btDot, btDotDevice, btScanButton,
          btStatusPill, btStatusText, btnVolume, coverImage, equalizerVisualizer, liveBadge, logoText,
          midSeek, midValue, playStopButton, progressBar, statusText, timeElapsed, timeRemaining,
          titleText, trackName, trebleSeek, trebleValue, volumeSeek, volumeValue);
    }
    // getResourceName yields the package:type/entry form, so if artistName is found but bassSeek
    // is not, id is R.id.bassSeek and the message reads "Missing required view with ID:
    // com.selneren.app:id/bassSeek".
    String missingId = rootView.getResources().getResourceName(id);
    // Thrown rather than returning null, so both inflate methods pass the failure straight to
    // their caller and a layout that lost one of these ids fails at bind time, not on first use of
    // the field.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
