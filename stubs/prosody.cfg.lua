-- Debian's prosody as the XMPP server of the stand-ins (stubs/start writes @RUN@).
run_as_root = true
pidfile = "@RUN@/prosody.pid"
data_path = "@RUN@/data"
c2s_ports = { 5222 }
interfaces = { "127.0.0.1" }
s2s_ports = {}
modules_enabled = { "roster"; "saslauth"; "tls"; "legacyauth"; "disco"; "ping"; "register"; "offline"; "private"; "blocklist"; }
c2s_require_encryption = true
authentication = "internal_plain"
log = { info = "@RUN@/prosody.log" }
certificates = "@RUN@"
VirtualHost "mobile"
  ssl = { key = "@RUN@/mobile.key"; certificate = "@RUN@/mobile.crt"; }
