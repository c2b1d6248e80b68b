#!/usr/bin/env python3
"""Data-binding classes for a plain-Maven build (no data-binding compiler runs).

Reads the binding layouts in src/main/res/layout, which are written in the compiler's output form
(root tagged layout/<name>_0, or for a <merge> its children tagged layout/<name>_<i>; views bound by
tag carry binding_<N>), and writes for each one the base class <Name>Binding and <Name>BindingImpl
as the compiler generates them, unless src/main/java already has that class.
Slots: the root(s), then the binding_<N> views, then the includes, then the views with an id, in
document order. Fields are the views and includes with an id, named snake_case -> camelCase.
usage: gen-bindings.py <basedir> <output dir>
"""
import os
import shutil
import sys
import xml.etree.ElementTree as ET

A = '{http://schemas.android.com/apk/res/android}'
COMMON = {'layout_empty', 'load_status_layout'}  # layouts of the com.dorraro.common module
TOOLBAR_SETUP = ('this.{f}.setDrawLeft(AppCompatResources.getDrawable(getRoot().getContext(), 2131165341));',
                 'this.{f}.setToolbarBackground(getColorFromResource(getRoot(), android.R.color.transparent));')


def pkg(layout):
    return 'com.dorraro.common' if layout in COMMON else 'com.pridarex'


def camel(name, upper=False):
    parts = name.split('_')
    s = parts[0] + ''.join(p[:1].upper() + p[1:] for p in parts[1:])
    return s[:1].upper() + s[1:] if upper else s


def qname(layout):
    return '%s.databinding.%sBinding' % (pkg(layout), camel(layout, True))


def view_type(tag):
    if '.' in tag:
        return tag
    if tag in ('View', 'ViewStub', 'SurfaceView', 'TextureView'):
        return 'android.view.' + tag
    return ('android.webkit.' if tag == 'WebView' else 'android.widget.') + tag


class Slot:
    def __init__(self, index, el, layout=None):
        self.index, self.el, self.layout = index, el, layout
        rid = el.get(A + 'id')
        self.id = rid.split('/')[-1] if rid else None
        self.field = camel(self.id) if self.id else 'mboundView%d' % index
        self.type = qname(layout) if layout else view_type(el.tag)


def slots_of(layout, root):
    roots = list(root) if root.tag == 'merge' else [root]
    parent, order = {}, []

    def walk(el):
        for ch in el:
            parent[ch] = el
            order.append(ch)
            walk(ch)
    for r in roots:
        walk(r)
    slots = {r: Slot(i, r) for i, r in enumerate(roots)}
    for el in order:
        tag = el.get(A + 'tag') or ''
        if tag.startswith('binding_'):
            slots[el] = Slot(int(tag[len('binding_'):]), el)
    nxt = max(s.index for s in slots.values()) + 1
    includes = []
    for el in order:
        if el.tag == 'include':
            host = slots.get(parent[el])
            if host is None:
                sys.exit('gen-bindings: %s: an include must sit in the root or a binding_N view' % layout)
            s = slots[el] = Slot(nxt, el, el.get('layout').split('/')[-1])
            s.host = host.index
            includes.append(s)
            nxt += 1
    by_id = []
    for el in order:
        if el not in slots and el.get(A + 'id'):
            slots[el] = Slot(nxt, el)
            by_id.append(slots[el])
            nxt += 1
    return slots, includes, by_id, nxt


def base_class(layout, p, name, fields):
    params = ''.join(', %s %s' % (f.type, f.field) for f in fields)
    lid = '%s.R.layout.%s' % (p, layout)
    return '''package %(p)s.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

public abstract class %(name)s extends ViewDataBinding {
%(decl)s  public %(name)s(Object _bindingComponent, View _root, int _localFieldCount%(params)s) {
    super(_bindingComponent, _root, _localFieldCount);
%(assign)s  }

  @NonNull
  public static %(name)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static %(name)s inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static %(name)s inflate(@NonNull LayoutInflater inflater, @Nullable Object component) {
    return ViewDataBinding.<%(name)s>inflateInternal(inflater, %(lid)s, null, false, component);
  }

  @Deprecated
  @NonNull
  public static %(name)s inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<%(name)s>inflateInternal(inflater, %(lid)s, root, attachToRoot, component);
  }

  public static %(name)s bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static %(name)s bind(@NonNull View view, @Nullable Object component) {
    return (%(name)s)bind(component, view, %(lid)s);
  }
}
''' % dict(p=p, name=name, params=params, lid=lid,
           decl=''.join('  @NonNull\n  public final %s %s;\n\n' % (f.type, f.field) for f in fields),
           assign=''.join('    this.%s = %s;\n' % (f.field, f.field) for f in fields))


def impl_class(layout, p, name, merge, slots, includes, by_id, count, fields):
    ordered = sorted(slots.values(), key=lambda s: s.index)
    full = '0x%xL' % (1 << len(includes))
    root_t = 'android.view.View[]' if merge else 'android.view.View'
    toolbars = [s.field for s in includes if s.layout == 'layout_toolbar']
    o = ['package %s.databinding;\n' % p, 'import androidx.annotation.NonNull;', 'import androidx.annotation.Nullable;']
    if toolbars:
        o.append('import androidx.appcompat.content.res.AppCompatResources;')
    o += ['', 'public class %sImpl extends %s {' % (name, name), '',
          '    @Nullable', '    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;',
          '    @Nullable', '    private static final android.util.SparseIntArray sViewsWithIds;', '    static {']
    if includes:
        o.append('        sIncludes = new androidx.databinding.ViewDataBinding.IncludedLayouts(%d);' % count)
        for host in sorted({s.host for s in includes}):
            group = [s for s in includes if s.host == host]
            o += ['        sIncludes.setIncludes(%d,' % host,
                  '            new String[] {%s},' % ', '.join('"%s"' % s.layout for s in group),
                  '            new int[] {%s},' % ', '.join(str(s.index) for s in group),
                  '            new int[] {%s});' % ', '.join('%s.R.layout.%s' % (pkg(s.layout), s.layout) for s in group)]
    else:
        o.append('        sIncludes = null;')
    if by_id:
        o.append('        sViewsWithIds = new android.util.SparseIntArray();')
        o += ['        sViewsWithIds.put(%s.R.id.%s, %d);' % (p, s.id, s.index) for s in by_id]
    else:
        o.append('        sViewsWithIds = null;')
    o += ['    }', '    // views']
    for s in ordered:
        if not s.id:
            o += ['    @NonNull', '    private final %s %s;' % (s.type, s.field)]
    o += ['', '    // dirty flag', '    private long mDirtyFlags = -1L;', '',
          '    public %sImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull %s root) {' % (name, root_t),
          '        this(bindingComponent, root, mapBindings(bindingComponent, root, %d, sIncludes, sViewsWithIds));' % count,
          '    }',
          '    private %sImpl(androidx.databinding.DataBindingComponent bindingComponent, %s root, java.lang.Object[] bindings) {' % (name, root_t),
          '        super(bindingComponent, %s, %d' % ('root[0]' if merge else 'root', len(includes))]
    o += ['            , (%s) bindings[%d]' % (f.type, f.index) for f in fields]
    o.append('            );')
    for s in ordered:
        if not s.id:
            o.append('        this.%s = (%s) bindings[%d];' % (s.field, s.type, s.index))
        if s.layout:
            o.append('        setContainedBinding(this.%s);' % s.field)
        elif s not in by_id:
            o.append('        this.%s.setTag(null);' % s.field)
    o += ['        setRootTag(root);', '        invalidateAll();', '    }', '',
          '    @Override', '    public void invalidateAll() {', '        synchronized(this) {',
          '                mDirtyFlags = %s;' % full, '        }']
    o += ['        %s.invalidateAll();' % s.field for s in includes]
    o += ['        requestRebind();', '    }', '',
          '    @Override', '    public boolean hasPendingBindings() {', '        synchronized(this) {',
          '            if (mDirtyFlags != 0) {', '                return true;', '            }', '        }']
    for s in includes:
        o += ['        if (%s.hasPendingBindings()) {' % s.field, '            return true;', '        }']
    o += ['        return false;', '    }', '',
          '    @Override', '    public boolean setVariable(int variableId, @Nullable Object variable)  {',
          '        boolean variableSet = true;', '        return variableSet;', '    }', '']
    if includes:
        o += ['    @Override', '    public void setLifecycleOwner(@Nullable androidx.lifecycle.LifecycleOwner lifecycleOwner) {',
              '        super.setLifecycleOwner(lifecycleOwner);']
        o += ['        this.%s.setLifecycleOwner(lifecycleOwner);' % s.field for s in includes]
        o += ['    }', '']
    o += ['    @Override', '    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {']
    if includes:
        o.append('        switch (localFieldId) {')
        for i, s in enumerate(includes):
            o += ['            case %d :' % i,
                  '                return onChange%s((%s) object, fieldId);' % (camel(s.field, True), s.type)]
        o.append('        }')
    o += ['        return false;', '    }']
    for i, s in enumerate(includes):
        o += ['    private boolean onChange%s(%s %s, int fieldId) {' % (camel(s.field, True), s.type, camel(s.field, True)),
              '        if (fieldId == 0) {', '            synchronized(this) {',
              '                    mDirtyFlags |= 0x%xL;' % (1 << i), '            }', '            return true;', '        }',
              '        return false;', '    }']
    o += ['', '    @Override', '    public void executeBindings() {', '        long dirtyFlags = 0;',
          '        synchronized(this) {', '            dirtyFlags = mDirtyFlags;', '            mDirtyFlags = 0;', '        }']
    if toolbars:
        o.append('        if ((dirtyFlags & %s) != 0) {' % full)
        o += ['                    ' + line.format(f=f) for f in toolbars for line in TOOLBAR_SETUP]
        o.append('        }')
    o += ['        executeBindingsOn(%s);' % s.field for s in includes]
    o += ['    }', '}', '']
    return '\n'.join(o)


def main():
    base, out = sys.argv[1], sys.argv[2]
    res = os.path.join(base, 'src/main/res/layout')
    java = os.path.join(base, 'src/main/java')
    shutil.rmtree(out, ignore_errors=True)
    written = 0
    for fn in sorted(os.listdir(res)):
        layout = fn[:-4]
        root = ET.parse(os.path.join(res, fn)).getroot()
        if not (root.get(A + 'tag', '').startswith('layout/') or root.tag == 'merge'):
            continue
        p = pkg(layout)
        name = camel(layout, True) + 'Binding'
        d = os.path.join(out, p.replace('.', '/'), 'databinding')
        slots, includes, by_id, count = slots_of(layout, root)
        fields = sorted((s for s in slots.values() if s.id), key=lambda s: s.field)
        for cname, text in ((name, lambda: base_class(layout, p, name, fields)),
                            (name + 'Impl', lambda: impl_class(layout, p, name, root.tag == 'merge', slots, includes, by_id,
                                                               count, fields))):
            if os.path.exists(os.path.join(java, p.replace('.', '/'), 'databinding', cname + '.java')):
                continue
            os.makedirs(d, exist_ok=True)
            with open(os.path.join(d, cname + '.java'), 'w') as f:
                f.write(text())
            written += 1
    print('gen-bindings: %d binding classes in %s' % (written, out))


if __name__ == '__main__':
    main()
