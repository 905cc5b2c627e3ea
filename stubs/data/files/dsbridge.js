// Stands in for the dsbridge page script (dsBridge for Android): dsBridge.call passes a call and
// its argument to the app's _dsbridge object and returns its answer, or hands a callback to the
// app for an asynchronous answer; dsBridge.register adds handlers the app runs with callHandler.
var dsBridge = {
    call: function (method, args, cb) {
        if (typeof args === 'function') { cb = args; args = undefined; }
        var arg = {data: args === undefined ? null : args};
        if (typeof cb === 'function') {
            window.dscb = (window.dscb || 0) + 1;
            var name = 'dscb' + window.dscb;
            window[name] = cb;
            arg._dscbstub = name;
        }
        var ret = JSON.parse(window._dsbridge.call(method, JSON.stringify(arg)) || '{}');
        return ret.code === 0 ? ret.data : undefined;
    },
    register: function (name, fun) {
        window._dsf[name] = fun;
    }
};
window._dsf = window._dsf || {};
window._handleMessageFromNative = function (info) {
    var fun = window._dsf[info.method];
    var ret = fun ? fun.apply(null, JSON.parse(info.data)) : undefined;
    dsBridge.call('_dsb.returnValue', {id: info.callbackId, data: ret, complete: true});
};
