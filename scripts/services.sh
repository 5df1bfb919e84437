# Sourced by the test and start scripts: `services_up` starts what the app talks to on this
# machine, `services_down` stops what it started.
#   PostgreSQL (Debian's cluster 15/main) with the role and database of backend/config.json,
#   the Parse Server from backend/ on http://localhost:1337/parse,
#   the radio site's stand-in (stubs/radio_site.py) on port 80; the JVM reaches it as
#   radio-app.example through src/test/hosts.
ROOT=$(cd "$(dirname "${BASH_SOURCE[0]}")/.." && pwd)
RUN=$ROOT/target/services
PARSE_MASTER_KEY=zenvemex-master

wait_for() { # url
	for _ in $(seq 120); do curl -sf "$1" >/dev/null && return 0; sleep 0.5; done
	echo "no answer from $1" >&2; return 1
}

services_up() {
	mkdir -p "$RUN"
	pg_ctlcluster 15 main start >/dev/null 2>&1 || pg_ctlcluster 15 main status >/dev/null || return 1
	su postgres -c "psql -tAc \"SELECT 1 FROM pg_roles WHERE rolname='zenvemex'\"" | grep -q 1 ||
		su postgres -c "psql -qc \"CREATE ROLE zenvemex LOGIN PASSWORD 'zenvemex'\"" || return 1
	su postgres -c "psql -tAc \"SELECT 1 FROM pg_database WHERE datname='zenvemex'\"" | grep -q 1 ||
		su postgres -c "createdb -O zenvemex zenvemex" || return 1
	[ -d "$ROOT/backend/node_modules" ] || (cd "$ROOT/backend" && npm ci --no-audit --no-fund) || return 1
	(cd "$ROOT/backend" && PARSE_SERVER_MASTER_KEY=$PARSE_MASTER_KEY exec node_modules/.bin/parse-server config.json \
		>"$RUN/parse-server.log" 2>&1) &
	echo $! >"$RUN/parse-server.pid"
	python3 "$ROOT/stubs/radio_site.py" "$ROOT/stubs/playlist.tsv" 80 >"$RUN/radio-site.log" 2>&1 &
	echo $! >"$RUN/radio-site.pid"
	wait_for http://localhost:1337/parse/health && wait_for "http://127.0.0.1/radio/php/recent.php?limit=1"
}

services_down() {
	for p in parse-server radio-site; do
		[ -f "$RUN/$p.pid" ] && kill "$(cat "$RUN/$p.pid")" 2>/dev/null
		rm -f "$RUN/$p.pid"
	done
	return 0
}
