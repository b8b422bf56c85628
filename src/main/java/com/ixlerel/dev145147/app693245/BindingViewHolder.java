package com.ixlerel.dev145147.app693245;

import android.databinding.ViewDataBinding;
import android.support.v4.util.ArraySet;
import android.support.v7.widget.RecyclerView;

import com.bumptech.glide.request.Request;

import java.util.Set;

/**
 * Item holder built around a binding that also stores one request, read back and replaced through
 * RequestHolder.
 */
public final class BindingViewHolder extends RecyclerView.ViewHolder implements RequestHolder {

    public final ViewDataBinding binding;

    public Set<ViewHolderObserver> observers = new ArraySet<>();

    /**
     * Null until setRequest is called.
     */
    private Request request;
    /**
     * Instantiates a new Binding view holder.
     *
     * @param binding the binding
     */
    public BindingViewHolder(ViewDataBinding binding) {
        super(binding.d);
        this.binding = binding;
        // Hands this holder to the binding as variable 49.
        binding.a(49, this);
    }

    @Override
    public final Request getRequest() {
        return request;
    }

    @Override
    public final void setRequest(Request request) {
        this.request = request;
    }
}
