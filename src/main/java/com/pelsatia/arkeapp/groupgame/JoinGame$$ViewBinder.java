package com.pelsatia.arkeapp.groupgame;

import android.view.View;

import butterknife.ButterKnife;

import com.pelsatia.arkeapp.R;

public class JoinGame$$ViewBinder<T extends com.pelsatia.arkeapp.groupgame.JoinGame> implements ButterKnife.ViewBinder<T> {
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    // findRequiredView throws if the id is absent from the inflated layout; castView if the type
    // differs (pin must be an EditText here).
    view = finder.findRequiredView(source, R.id.back, "field 'backBtn'");
    target.backBtn = finder.castView(view, R.id.back, "field 'backBtn'");
    view = finder.findRequiredView(source, R.id.pin, "field 'pinEtxt'");
    target.pinEtxt = finder.castView(view, R.id.pin, "field 'pinEtxt'");
    view = finder.findRequiredView(source, R.id.join, "field 'joinBtn'");
    target.joinBtn = finder.castView(view, R.id.join, "field 'joinBtn'");
  }

  @Override public void unbind(T target) {
    target.backBtn = null;
    target.pinEtxt = null;
    target.joinBtn = null;
  }
}
