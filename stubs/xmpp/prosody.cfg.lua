-- The XMPP server the app's XmppRunnable goes online at (GlobalConfigure: oa.server.example:10086, in-band
-- registration, no TLS): Debian's prosody with this small config. .ci/run starts it before the tests
-- (prosody --config stubs/xmpp/prosody.cfg.lua -D) and stops it afterwards; data stays under /tmp/oa-xmpp.
run_as_root = true
data_path = "/tmp/oa-xmpp"
pidfile = "/tmp/oa-xmpp/prosody.pid"
log = { info = "/tmp/oa-xmpp/prosody.log" }
certificates = "/tmp/oa-xmpp"

c2s_ports = { 10086 }
c2s_interfaces = { "127.0.0.1" }
s2s_ports = { }
modules_enabled = { "roster", "saslauth", "disco", "register" }
modules_disabled = { "s2s" }

authentication = "internal_hashed"
allow_registration = true
c2s_require_encryption = false
allow_unencrypted_plain_auth = true

VirtualHost "oa.server.example"
