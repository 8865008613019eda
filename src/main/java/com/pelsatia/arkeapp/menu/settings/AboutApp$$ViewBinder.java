/*
 * Binds the about screen's single back button and clears it again. bind fails if the layout lacks
 * that id or if the view there is not a Button.
 */
package com.pelsatia.arkeapp.menu.settings;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class AboutApp$$ViewBinder<T extends AboutApp> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
  }
}
