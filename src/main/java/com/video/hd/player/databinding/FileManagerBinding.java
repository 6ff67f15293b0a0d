/*
 * Holds references to the file manager layout's views as final fields, assigned once by the
 * constructor after it passes the binding component, root and observed field count to
 * ViewDataBinding. Among them are the list, path text, file name input and its layout, retry
 * button, swipe refresh, toolbar, floating button and bottom bar. Two layout variables, a file
 * manager and a selection mode flag, live in protected fields. A subclass implements their
 * abstract setters and decides which views react.
 */
package com.video.hd.player.databinding;

import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;

import org.pridevex.libretorrent.ui.customviews.ThemedSwipeRefreshLayout;

public abstract class FileManagerBinding extends ViewDataBinding {
  public final FloatingActionButton fab;

  public final FrameLayout bottomBar;

  public final CoordinatorLayout coordinatorLayout;

  public final RecyclerView recyclerView;

  public final TextInputEditText fileNameInput;

  public final TextInputLayout fileNameLayout;

  public final Button retryButton;

  public final ThemedSwipeRefreshLayout swipeRefresh;

  public final TextView pathText;

  public final Toolbar toolbar;

  /**
   * Stays null until a subclass's setFileManager stores a value.
   */
  protected org.pridevex.libretorrent.ui.filemanager.FileManager fileManager;

  /**
   * Boxed, so it can also be null, which it is until setSelectionMode first runs; unboxing it
   * before then throws a NullPointerException.
   */
  protected Boolean selectionMode;

  protected FileManagerBinding(Object _bindingComponent, View _root, int _localFieldCount,
      FloatingActionButton fab, AppBarLayout appbar, FrameLayout bottomBar,
      CoordinatorLayout coordinatorLayout, RecyclerView recyclerView, TextInputEditText fileNameInput,
      TextInputLayout fileNameLayout, Button retryButton,
      ThemedSwipeRefreshLayout swipeRefresh, TextView pathText, Toolbar toolbar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.fab = fab;
    this.bottomBar = bottomBar;
    this.coordinatorLayout = coordinatorLayout;
    this.recyclerView = recyclerView;
    this.fileNameInput = fileNameInput;
    this.fileNameLayout = fileNameLayout;
    this.retryButton = retryButton;
    this.swipeRefresh = swipeRefresh;
    this.pathText = pathText;
    this.toolbar = toolbar;
  }

  public abstract void setFileManager(org.pridevex.libretorrent.ui.filemanager.FileManager fileManager);

  public abstract void setSelectionMode(Boolean selectionMode);
}
